/*
 * A Gson model for the competition block. Every field may be null, and the mapper fills in
 * defaults.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CompetitionDto(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo_url") val logoUrl: String?,
)
