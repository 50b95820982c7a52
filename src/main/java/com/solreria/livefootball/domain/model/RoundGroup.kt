/*
 * Groups matches under a stage and round label; FootballData flattens these groups into
 * allMatches.
 */
package com.solreria.livefootball.domain.model

data class RoundGroup(
    val stage: String,
    val round: String,
    val matches: List<Match>,
)
