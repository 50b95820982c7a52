/*
 * Koin bindings for the app. A single Retrofit-built MatchApi and a single MatchRepository over it
 * are shared, while the use case and both screen models are built fresh on each injection.
 */
package com.solreria.livefootball.di

import com.solreria.livefootball.data.remote.MatchApi
import com.solreria.livefootball.data.repository.MatchRepositoryImpl
import com.solreria.livefootball.domain.repository.MatchRepository
import com.solreria.livefootball.domain.usecase.GetFootballDataUseCase
import com.solreria.livefootball.presentation.home.HomeScreenModel
import com.solreria.livefootball.presentation.player.PlayerScreenModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val appModule = module {
    single<MatchApi> {
        // The system property feed.baseUrl points the feed at another server, such as a stand-in.
        Retrofit.Builder()
            .baseUrl(System.getProperty("feed.baseUrl") ?: MatchApi.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(MatchApi::class.java)
    }
    single<MatchRepository> { MatchRepositoryImpl(get()) }
    factory { GetFootballDataUseCase(get()) }
    factory { HomeScreenModel(get()) }
    // The match id must be supplied as a Koin parameter where the model is injected; get()
    // resolves its other dependency from these bindings.
    factory { (matchId: String) -> PlayerScreenModel(matchId, get()) }
}
