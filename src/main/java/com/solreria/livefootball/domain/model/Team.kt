/*
 * Holds one team's id, name, optional logo URL and optional score.
 */
package com.solreria.livefootball.domain.model

data class Team(
    val id: String,
    val name: String,
    val logoUrl: String?,
    val score: Int?,
)
