/*
 * Describes one fixture with its teams, kickoff timing, score details and stream sources, and
 * derives its live state and watchability from those fields.
 */
package com.solreria.livefootball.domain.model

data class Match(
    val id: String,
    val kickoff: String,
    val date: String,
    val time: String,
    val statusCode: Int,
    val status: String,
    val groupNumber: Int?,
    val home: Team,
    val away: Team,
    val ratio: String?,
    val halfTime: String?,
    val corners: String?,
    val yellowCards: String?,
    val watchPageUrl: String?,
    val streamUrl: String?,
    val servers: List<StreamServer>,
) {
    // Status codes 2..7 count as live and 8 as finished; anything else is upcoming.
    val state: MatchState
        get() = when {
            // The text status is checked before later branches, so status "live" with statusCode 8
            // still yields LIVE.
            status.equals("live", ignoreCase = true) || statusCode in 2..7 -> MatchState.LIVE
            status.equals("finished", ignoreCase = true) || statusCode == 8 -> MatchState.FINISHED
            else -> MatchState.UPCOMING
        }

    /**
     * True when any stream source exists; null or blank URLs do not count.
     */
    val isWatchable: Boolean
        get() = servers.isNotEmpty() || !streamUrl.isNullOrBlank() || !watchPageUrl.isNullOrBlank()
}
