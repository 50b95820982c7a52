/*
 * End-to-end journeys through MainActivity under Robolectric, run against the StubServer rule,
 * whose base URL and recorded requests the tests check. Each test launches the activity, waits for
 * text to appear in the Compose semantics tree, and then drives taps and back presses. Where
 * timing matters, the tests step a paused Compose clock by hand. WebView loads are read through
 * Robolectric's shadow of the first WebView found in the view tree. The activity is closed after
 * each test.
 */
package com.solreria.livefootball

import android.content.pm.ActivityInfo
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppJourneyTest {
    /**
     * Order 0 makes the stub rule wrap the Compose rule, so the server is up before the activity
     * launches and stays up until after it closes.
     */
    @get:Rule(order = 0)
    val stubs = StubServer()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun launch() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Destroying the activity disposes its screen models, which Voyager keeps in a static store. */
    @After
    fun close() = scenario.close()

    /**
     * Polls for up to ten seconds and rechecks the condition after each step.
     */
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000) {
        // With the clock held, the wait moves it on a frame at a time.
        if (compose.mainClock.autoAdvance) compose.waitForIdle() else compose.mainClock.advanceTimeByFrame()
        condition()
    }

    private fun waitForText(text: String) = waitFor {
        compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Null when no WebView is on screen; otherwise the URL that Robolectric recorded as last
     * loaded.
     */
    private fun lastWebUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /**
     * Depth-first search from the decor view. The first WebView found wins, so when several are on
     * screen only that one is checked.
     */
    private fun webView(): WebView? {
        var web: WebView? = null
        scenario.onActivity { activity ->
            fun find(view: android.view.View): WebView? = view as? WebView
                ?: (view as? android.view.ViewGroup)?.let { group ->
                    (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) }
                }
            web = find(activity.window.decorView)
        }
        return web
    }

    /**
     * Goes through the back dispatcher, so back handlers on the current screen get the press
     * first.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /** Taps a match on Home and goes through the interstitial to its player screen. */
    private fun openMatch(team: String) {
        compose.onNodeWithText(team).performClick()
        waitForText("Continue")
        compose.onNodeWithText("Continue").performClick()
    }

    @Test
    fun startShowsHomeWithTheFeedAndItsTabs() {
        launch()
        waitForText("Argentina")
        compose.onNodeWithText("FIFA World Cup 2026").assertExists()
        compose.onNodeWithText("● 1 live").assertExists()
        compose.onNodeWithText("2 - 1").assertExists()
        compose.onNodeWithText("Today").performClick()
        compose.onNodeWithText("Brazil").assertExists()
        compose.onNodeWithText("21:00").assertExists()
        compose.onNodeWithText("Upcoming").performClick()
        compose.onNodeWithText("Spain").assertExists()
        compose.onNodeWithText("Dropped").assertDoesNotExist()
        compose.onNodeWithText("Rounds").performClick()
        compose.onNodeWithText("Group Stage · Matchday 1").assertExists()
        compose.onNodeWithText("FULL TIME").assertExists()
        compose.onNodeWithText("Group Stage · Matchday 2").assertDoesNotExist()
    }

    @Test
    fun failedLoadOffersRetryAndRefreshKeepsTheTab() {
        // The feed fails on the first launch; turning the failure off before Retry lets the second
        // load succeed.
        stubs.failFeed = true
        launch()
        waitForText("Unable to load matches")
        stubs.failFeed = false
        compose.onNodeWithText("Retry").performClick()
        waitForText("Argentina")
        compose.onNodeWithText("Today").performClick()
        // Counts the feed requests so the refresh can be seen to fetch again. After the refresh
        // the Today tab must still be the one shown.
        val feedLoads = stubs.requestsTo(".json").size
        compose.onNodeWithContentDescription("Refresh").performClick()
        waitFor { stubs.requestsTo(".json").size > feedLoads }
        compose.waitForIdle()
        compose.onNodeWithText("Brazil").assertExists()
        compose.onNodeWithText("Argentina").assertDoesNotExist()
    }

    @Test
    fun matchOpensThroughTheInterstitialAndBackReturnsHome() {
        launch()
        waitForText("Argentina")
        // The clock is paused so the ad countdown can be stepped by hand.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Argentina").performClick()
        compose.mainClock.advanceTimeBy(100)
        // 100ms in, the ad has resolved and the countdown shows three seconds.
        waitForText("Continue in 3s")
        assertEquals(stubs.base + "ad.html", lastWebUrl())
        // After 2s the button is still hidden; the extra 1.5s brings the total to 3.6s, past the
        // third tick.
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithText("Continue").assertDoesNotExist()
        compose.mainClock.advanceTimeBy(1_500)
        compose.onNodeWithText("Continue").performClick()
        compose.mainClock.autoAdvance = true
        waitForText("Argentina vs France")
        back()
        // Back from the player returns to Home, not to the ad.
        waitForText("● 1 live")
        compose.onNodeWithText("Continue").assertDoesNotExist()
    }

    @Test
    fun matchPageShowsScoreAndGroupedServers() {
        launch()
        waitForText("Argentina")
        openMatch("Argentina")
        waitForText("Argentina vs France")
        // The same counts hold for both groups, so each label appears twice.
        compose.onNodeWithText("● LIVE").assertExists()
        // One HLS and one FLV server are left of the feed's four, each numbered in its group.
        assertEquals(2, compose.onAllNodesWithText("1 server").fetchSemanticsNodes().size)
        assertEquals(2, compose.onAllNodesWithText("Server 1").fetchSemanticsNodes().size)
    }

    @Test
    fun appPlayerFailureFallsBackToTheWebPlayer() {
        launch()
        waitForText("Argentina")
        openMatch("Argentina")
        // By the time the web page has loaded, the stream has been requested with the same Referer
        // that the WebView sent.
        waitFor { lastWebUrl() == stubs.base + "watch/m1.html" }
        assertEquals(stubs.base, stubs.requestsTo(".m3u8").first().getHeader("Referer"))
        assertEquals(mapOf("Referer" to stubs.base), shadowOf(webView()).lastAdditionalHttpHeaders)
        val streamLoads = stubs.requestsTo(".m3u8").size
        // Choosing App Player again must request the stream anew. Picking the second "Server 1",
        // the one in the FLV group, must then load that server's web page.
        compose.onNodeWithText("App Player").performClick()
        waitFor { stubs.requestsTo(".m3u8").size > streamLoads }
        compose.onAllNodesWithText("Server 1")[1].performScrollTo().performClick()
        waitFor { lastWebUrl() == stubs.base + "watch/m1-flv.html" }
    }

    @Test
    fun fullscreenHidesTheTopBarAndBackLeavesItFirst() {
        launch()
        waitForText("Argentina")
        compose.onNodeWithText("Today").performClick()
        openMatch("Brazil")
        waitForText("No stream available for this match yet")
        // Fullscreen hides the title bar and asks for sensor landscape. The first back press
        // leaves fullscreen and the second returns Home.
        compose.onNodeWithContentDescription("Fullscreen").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Brazil vs Germany").assertDoesNotExist()
        scenario.onActivity {
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, it.requestedOrientation)
        }
        back()
        waitForText("Brazil vs Germany")
        back()
        waitForText("● 1 live")
    }
}
