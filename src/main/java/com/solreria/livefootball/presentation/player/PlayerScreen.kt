package com.solreria.livefootball.presentation.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.solreria.livefootball.presentation.components.ErrorView
import com.solreria.livefootball.presentation.components.LoadingView
import com.solreria.livefootball.presentation.theme.AppGradients
import org.koin.core.parameter.parametersOf

data class PlayerScreen(val matchId: String) : Screen {
    /**
     * The key includes matchId so player screens for different matches stay distinct in the
     * navigator.
     */
    override val key = "player-$matchId"
    @Composable
    override fun Content() {
        val screenModel = koinScreenModel<PlayerScreenModel> { parametersOf(matchId) }
        val state by screenModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        var isFullscreen by remember { mutableStateOf(false) }
        val ctx = LocalContext.current
        // Re-resolved only when the context changes; when no activity is found, the fullscreen
        // calls are skipped.
        val activity = remember(ctx) { ctx.findActivity() }

        // Apply whenever isFullscreen changes — including on first composition.
        LaunchedEffect(isFullscreen) {
            activity?.applyFullscreen(isFullscreen)
        }

        DisposableEffect(Unit) {
            onDispose {
                // Undo fullscreen when this screen leaves composition, because the LaunchedEffect
                // above only applies the current value and would otherwise leave the activity in
                // fullscreen after navigating away.
                activity?.applyFullscreen(false)
            }
        }

        // Enabled only while fullscreen, so the first back press just exits fullscreen and a later
        // one falls through to normal navigation.
        BackHandler(isFullscreen) { isFullscreen = false }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppGradients.screen),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Toolbar hidden in fullscreen — only the player is shown
                if (!isFullscreen) {
                    PlayerTopBar(
                        title = state.match?.let { "${it.home.name} vs ${it.away.name}" }
                            ?: "Live Stream",
                        onBack = { navigator.pop() },
                    )
                }

                when {
                    // Order matters: loading wins over error, and error over match; with none of
                    // them set, only the toolbar shows.
                    state.isLoading -> LoadingView()
                    state.error != null -> ErrorView(state.error!!, onRetry = screenModel::load)
                    state.match != null -> PlayerContent(
                        state = state,
                        screenModel = screenModel,
                        isFullscreen = isFullscreen,
                        onFullscreenToggle = { isFullscreen = !isFullscreen },
                    )
                }
            }
        }
    }
}
