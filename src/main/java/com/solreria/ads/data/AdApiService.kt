package com.solreria.ads.data

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Returning Response lets non-2xx replies arrive as values rather than exceptions.
 */
interface AdApiService {

    // @GET kosong (tanpa path) karena URL penuh diberikan lewat @Url
    @GET
    suspend fun getAdUrl(
        @Url url: String,
        @Query("type") type: String // Kirim query parameter
    ): Response<AdResponse>
}
