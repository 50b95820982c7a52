/*
 * Renders the home screen from the state of a Koin-provided HomeScreenModel: a header built from
 * the competition data, then a loading view, an error view, or a tab bar above a match list.
 * Refresh, retry and tab selection are handed back to the screen model. Tapping a match passes a
 * PlayerScreen for that match's id to navigator.openWithAd.
 */
package com.solreria.livefootball.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solreria.ads.openWithAd
import com.solreria.livefootball.presentation.components.ErrorView
import com.solreria.livefootball.presentation.components.LoadingView
import com.solreria.livefootball.presentation.player.PlayerScreen
import com.solreria.livefootball.presentation.theme.AppGradients

class HomeScreen : Screen {
    @Composable
    override fun Content() {
        val screenModel = koinScreenModel<HomeScreenModel>()
        // collectAsState recomposes this content on every new state the model emits.
        val state by screenModel.state.collectAsState()
        // currentOrThrow throws if no Navigator is provided higher in the composition.
        val navigator = LocalNavigator.currentOrThrow

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppGradients.screen),
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                HomeHeader(
                    title = state.data?.competition?.name ?: "Live Football",
                    logoUrl = state.data?.competition?.logoUrl,
                    liveCount = state.data?.live?.size ?: 0,
                    onRefreshClick = screenModel::refresh,
                )

                // Branch order matters: loading wins even over existing data, and an error shows
                // only when there is no data, so a failed refresh keeps the list visible. If none
                // match, nothing renders below the header.
                when {
                    state.isLoading -> LoadingView()
                    state.error != null && state.data == null ->
                        ErrorView(message = state.error!!, onRetry = screenModel::load)
                    state.data != null -> {
                        TabBar(selectedTab = state.selectedTab, onTabSelected = screenModel::onTabSelected)
                        MatchList(
                            data = state.data!!,
                            tab = state.selectedTab,
                            onMatchClicked = { m -> navigator.openWithAd(PlayerScreen(m.id)) },
                        )
                    }
                }
            }
        }
    }
}
