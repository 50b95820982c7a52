/*
 * Loads one match's stream servers into a StateFlow and lets the UI switch between native and web
 * playback. load runs once at construction and can be called again. Each load fetches all football
 * data, finds the match by matchId, and either stores its servers with the first one selected or
 * sets an error. selectServer, fallbackToWeb and useExoPlayer only rewrite fields of that same
 * state, so they act on whatever servers the last successful load stored.
 */
package com.solreria.livefootball.presentation.player

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.solreria.livefootball.domain.usecase.GetFootballDataUseCase
import com.solreria.livefootball.presentation.components.toUserMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlayerScreenModel(
    private val matchId: String,
    private val getFootballData: GetFootballDataUseCase,
) : ScreenModel {

    private val _state = MutableStateFlow(PlayerState())
    val state: StateFlow<PlayerState> = _state.asStateFlow()

    init {
        load()
    }

    fun load() {
        screenModelScope.launch {
            // Clearing error here lets a repeated load replace an earlier message with the loading
            // state.
            _state.update { it.copy(isLoading = true, error = null) }
            runCatching { getFootballData() }
                .onSuccess { data ->
                    val match = data.allMatches.firstOrNull { it.id == matchId }
                    // An id missing from allMatches becomes an error message; match and servers
                    // keep whatever an earlier load stored.
                    if (match == null) {
                        _state.update { it.copy(isLoading = false, error = "Match not found") }
                    } else {
                        // Each successful load resets the selection to the first server but leaves
                        // mode unchanged.
                        _state.update {
                            it.copy(
                                isLoading = false,
                                match = match,
                                servers = match.servers,
                                selectedIndex = 0,
                            )
                        }
                    }
                }
                .onFailure { error ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = error.toUserMessage("Failed to load stream"),
                        )
                    }
                }
        }
    }

    /** Picks another stream server, always retrying in the native player. */
    fun selectServer(index: Int) {
        // The index is not range-checked; one outside servers makes selectedServer null.
        _state.update {
            it.copy(
                selectedIndex = index,
                mode = PlaybackMode.EXO,
                error = null,
            )
        }
    }

    /** Switches to the web player for the selected server. */
    fun fallbackToWeb() {
        _state.update { it.copy(mode = PlaybackMode.WEB) }
    }

    /** Retry the native player for the currently selected server. */
    fun useExoPlayer() {
        _state.update { it.copy(mode = PlaybackMode.EXO) }
    }
}
