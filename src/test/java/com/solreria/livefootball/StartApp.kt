package com.solreria.livefootball

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app under Robolectric, its host here, against the servers that the system properties
 * feed.baseUrl and ads.baseUrl name, and prints what the Home screen shows. It is no test: README.md
 * runs it by name against the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(15_000) {
                compose.waitForIdle()
                listOf("Live", "Retry").any { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
            }
            println(compose.onRoot().printToString())
        }
    }
}
