/*
 * Unit tests for the ad rules. They cover AdRepository's use of the service answer and its
 * fallback, AdScreenModel's replacement of unusable values, and AdGate's every-nth-open counter.
 * The repository is driven both by a MockWebServer behind real Retrofit and by inline AdApiService
 * objects that return a fixed response.
 */
package com.solreria.ads

import android.app.Application
import com.solreria.ads.data.AdApiService
import com.solreria.ads.data.AdRepository
import com.solreria.ads.data.AdResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Robolectric gives AdRepository's android.util.Log calls a home; the app itself is not started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdRulesTest {
    /**
     * The fallback response the tests expect is built from these two config values: URL "fallback"
     * and a 7-second delay.
     */
    private val config = AdConfig(fallbackAdUrl = "fallback", defaultDelaySeconds = 7)
    private val fallback = AdResponse(true, "fallback", "interstitial", 7, "fallback")

    /**
     * Builds a service whose every call returns answer(); the url and type arguments are ignored.
     */
    private fun api(answer: () -> Response<AdResponse>) = object : AdApiService {
        override suspend fun getAdUrl(url: String, type: String) = answer()
    }

    @Test
    fun repositoryUsesTheServiceAnswerOrFallsBack() = runBlocking {
        val server = MockWebServer()
        // The first answer succeeds with a zero delay; the second is a server error, which must
        // yield the fallback.
        server.enqueue(MockResponse().setBody("""{"success":true,"adUrl":"ad","adDelay":0}"""))
        server.enqueue(MockResponse().setResponseCode(500))
        val service = Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create())
            .build().create(AdApiService::class.java)
        val repository = AdRepository(service, config)
        // Fields missing from the JSON take AdResponse's defaults, here type "interstitial" and an
        // empty last field.
        assertEquals(AdResponse(true, "ad", "interstitial", 0, ""), repository.getAdConfig())
        assertEquals("/results?type=adurl", server.takeRequest().path)
        assertEquals(fallback, repository.getAdConfig())
        server.shutdown()
        // After shutdown the call cannot connect, and the fallback is still returned.
        assertEquals(fallback, repository.getAdConfig())
        // A success without an adUrl, and an adUrl without success, each give the fallback.
        assertEquals(fallback, AdRepository(api { Response.success(AdResponse(success = true)) }, config).getAdConfig())
        assertEquals(fallback, AdRepository(api { Response.success(AdResponse(adUrl = "ad")) }, config).getAdConfig())
        // With remoteEnabled false the service is never called; answer would throw if it were.
        assertEquals(fallback, AdRepository(api { error("never called") }, config.copy(remoteEnabled = false)).getAdConfig())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun screenModelReplacesABlankUrlAndANonPositiveDelay() {
        // A test Main dispatcher lets coroutines that the model starts on Main run inside this
        // plain test.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // A blank adUrl and a negative delay must turn into the config's fallback URL and its
        // 7-second default.
        val model = AdScreenModel(AdRepository(api { Response.success(AdResponse(true, "  ", adDelay = -1)) }, config), config)
        model.load()
        val state = runBlocking { withTimeout(5_000) { model.state.first { it is AdState.Ready } } }
        Dispatchers.resetMain()
        assertEquals(AdState.Ready("fallback", 7), state)
    }

    @Test
    fun gateShowsTheAdOnEveryNthOpen() {
        AdGate.configure(3)
        // With 3, opens 1 and 4 show the ad: the first open shows it, then every third open after
        // that.
        assertEquals(listOf(true, false, false, true, false, false), List(6) { AdGate.shouldShowAd() })
        AdGate.configure(0)
        // A value of 0 shows the ad on every open.
        assertEquals(listOf(true, true), List(2) { AdGate.shouldShowAd() })
    }
}
