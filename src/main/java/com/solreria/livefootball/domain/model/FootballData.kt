/*
 * Bundles one competition with its matches split into separate today, live, upcoming and per-round
 * lists.
 */
package com.solreria.livefootball.domain.model

data class FootballData(
    val competition: Competition,
    val today: List<Match>,
    val live: List<Match>,
    val upcoming: List<Match>,
    val rounds: List<RoundGroup>,
) {
    /**
     * Concatenation order matters: distinctBy keeps each id's first occurrence, so a match listed
     * in both live and today keeps its live copy.
     */
    val allMatches: List<Match>
        get() = (live + today + upcoming + rounds.flatMap { it.matches }).distinctBy { it.id }
}
