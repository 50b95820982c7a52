/*
 * Immutable player-screen snapshot; it starts loading, with no match or servers and native
 * playback.
 */
package com.solreria.livefootball.presentation.player

import com.solreria.livefootball.domain.model.Match
import com.solreria.livefootball.domain.model.StreamServer

data class PlayerState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val match: Match? = null,
    val servers: List<StreamServer> = emptyList(),
    val selectedIndex: Int = 0,
    val mode: PlaybackMode = PlaybackMode.EXO,
) {
    /**
     * Null when selectedIndex falls outside servers, e.g. index 0 of an empty list.
     */
    val selectedServer: StreamServer? get() = servers.getOrNull(selectedIndex)
}
