/*
 * Puts an ad in front of a destination screen: the screen model's state picks a resolving overlay
 * or the ad, and on finish, replace swaps this entry for the destination, so going back does not
 * return to the ad.
 */
package com.solreria.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

/**
 * Interstitial shown before [next]; once the ad finishes it is replaced
 * by [next] in the navigator stack.
 */
data class AdInterstitialScreen(val next: Screen) : Screen {

    /**
     * Built from the destination's key, so interstitials for different destinations get distinct
     * keys.
     */
    override val key: ScreenKey
        get() = "ad-interstitial-${next.key}"

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = koinScreenModel<AdScreenModel>()
        val state by screenModel.state.collectAsState()

        // Keyed on Unit, so load runs once when this screen enters composition.
        LaunchedEffect(Unit) { screenModel.load() }

        // Binding the state to a local value allows the smart cast to Ready.
        when (val currentState = state) {
            is AdState.Loading -> ResolvingOverlay()
            is AdState.Ready -> AdContent(
                url = currentState.adUrl,
                delaySeconds = currentState.delaySeconds,
                onFinished = { navigator.replace(next) },
            )
        }
    }
}
