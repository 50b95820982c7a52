/*
 * Identifies a competition by id and display name; its logo URL may be null.
 */
package com.solreria.livefootball.domain.model

data class Competition(
    val id: String,
    val name: String,
    val logoUrl: String?,
)
