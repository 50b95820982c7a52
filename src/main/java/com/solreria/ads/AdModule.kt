package com.solreria.ads

import com.solreria.ads.data.AdApiService
import com.solreria.ads.data.AdRepository
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val adsModule = module {
    single { AdConfig() }
    single<AdApiService> {
        // The system property ads.baseUrl points the ads service at another server, such as a stand-in.
        Retrofit.Builder()
            .baseUrl(System.getProperty("ads.baseUrl") ?: get<AdConfig>().baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AdApiService::class.java)
    }
    single { AdRepository(get(), get()) }
    factory { AdScreenModel(get(), get()) }
}
