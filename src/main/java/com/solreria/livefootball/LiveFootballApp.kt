/*
 * Starts Koin with the app and ads modules when the process starts. It then passes the ad config's
 * showEveryNthOpen to AdGate, so the gate is set before any screen asks it.
 */
package com.solreria.livefootball

import android.app.Application
import com.solreria.ads.AdConfig
import com.solreria.ads.AdGate
import com.solreria.ads.adsModule
import com.solreria.livefootball.di.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class LiveFootballApp : Application() {
    override fun onCreate() {
        super.onCreate()
        val koin = startKoin {
            androidContext(this@LiveFootballApp)
            modules(appModule, adsModule)
        }.koin
        AdGate.configure(koin.get<AdConfig>().showEveryNthOpen)
    }
}
