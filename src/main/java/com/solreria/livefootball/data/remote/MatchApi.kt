/*
 * A Retrofit interface that fetches the entire feed in one suspending GET, which is parsed into
 * FootballResponseDto.
 */
package com.solreria.livefootball.data.remote

import com.solreria.livefootball.data.remote.dto.FootballResponseDto
import retrofit2.http.GET

interface MatchApi {
    companion object {
        const val BASE_URL = "https://feed.example/"
    }

    @GET("android/football/match_fifa.json")
    suspend fun getMatchFeed(): FootballResponseDto
}
