/*
 * Holds one side of a match as parsed from JSON; every field, including the integer score, may be
 * null.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TeamDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("logo_url")
    val logoUrl: String?,
    @SerializedName("score")
    val score: Int?
)
