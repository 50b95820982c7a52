/*
 * Tests the home and player screen models against a fake repository that replays a list of
 * answers. The main dispatcher is replaced by an unconfined test dispatcher, so the tests expect
 * construction and each call to have updated state.value by the time the next line reads it. The
 * first answer serves the load made at construction, and later answers serve refresh() or load().
 */
package com.solreria.livefootball

import android.app.Application
import com.solreria.livefootball.domain.model.Competition
import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.model.Match
import com.solreria.livefootball.domain.model.Team
import com.solreria.livefootball.domain.repository.MatchRepository
import com.solreria.livefootball.domain.usecase.GetFootballDataUseCase
import com.solreria.livefootball.presentation.home.HomeScreenModel
import com.solreria.livefootball.presentation.home.HomeTab
import com.solreria.livefootball.presentation.player.PlaybackMode
import com.solreria.livefootball.presentation.player.PlayerScreenModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Under Robolectric, so that Android's classes outside the sandbox are left untouched; the app is not started. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenModelRulesTest {
    private val team = Team("t", "T", null, null)
    /**
     * Every field is empty, zero or null except the id, and the same team plays both sides.
     */
    private fun match(id: String) = Match(id, "", "", "", 0, "", null, team, team, null, null, null, null, null, null, emptyList())
    /**
     * The only match for today always has id "today"; the live list is the variable part.
     */
    private fun data(live: List<Match>) = FootballData(Competition("c", "C", null), listOf(match("today")), live, emptyList(), emptyList())

    /** Answers each load with the next of [answers], the last one repeating. */
    private fun useCase(vararg answers: () -> FootballData): GetFootballDataUseCase {
        // The counter lives in the closure, so each fake has its own call sequence.
        var calls = 0
        return GetFootballDataUseCase(object : MatchRepository {
            // With two answers, calls 0, 1 and 5 pick indexes 0, 1 and 1; an answer that throws
            // makes that load fail.
            override suspend fun getFootballData() = answers[minOf(calls++, answers.lastIndex)]()
        })
    }

    /**
     * An unconfined dispatcher on Main runs the models' coroutines at once.
     */
    @Before
    fun mainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    /**
     * Restores Main so the next test starts from the real dispatcher.
     */
    @After
    fun resetMainDispatcher() = Dispatchers.resetMain()

    @Test
    fun firstTabIsLiveOnlyWhenMatchesAreLiveAndRefreshKeepsTheChosenTab() {
        assertEquals(HomeTab.TODAY, HomeScreenModel(useCase({ data(emptyList()) })).state.value.selectedTab)
        // The first load has a live match and the refresh has none.
        val model = HomeScreenModel(useCase({ data(listOf(match("live"))) }, { data(emptyList()) }))
        assertEquals(HomeTab.LIVE, model.state.value.selectedTab)
        model.onTabSelected(HomeTab.UPCOMING)
        // The refresh finds no live match, yet the tab the user picked must stay.
        model.refresh()
        assertEquals(HomeTab.UPCOMING, model.state.value.selectedTab)
    }

    @Test
    fun failedRefreshKeepsTheMatchesBesideTheError() {
        // The first load succeeds and the refresh throws.
        val model = HomeScreenModel(useCase({ data(emptyList()) }, { throw IllegalStateException() }))
        model.refresh()
        val state = model.state.value
        assertEquals(listOf("Unable to load matches", "today", false), listOf(state.error, state.data?.today?.single()?.id, state.isRefreshing))
    }

    @Test
    fun playerReportsAMissingMatchAndAFailedLoad() {
        assertEquals("Match not found", PlayerScreenModel("gone", useCase({ data(emptyList()) })).state.value.error)
        // An IOException gives the connection message; the second answer then loads the match and
        // clears the error.
        val failed = PlayerScreenModel("today", useCase({ throw java.io.IOException() }, { data(emptyList()) }))
        assertEquals("No internet connection. Please check your connection and try again.", failed.state.value.error)
        failed.load()
        assertEquals(listOf(null, "today"), listOf(failed.state.value.error, failed.state.value.match?.id))
    }

    @Test
    fun selectingAServerGoesBackToTheAppPlayer() {
        val model = PlayerScreenModel("today", useCase({ data(emptyList()) }))
        // Switches to WEB first, so selectServer has a mode to leave.
        model.fallbackToWeb()
        assertEquals(PlaybackMode.WEB, model.state.value.mode)
        model.selectServer(1)
        assertEquals(PlaybackMode.EXO to 1, model.state.value.mode to model.state.value.selectedIndex)
    }
}
