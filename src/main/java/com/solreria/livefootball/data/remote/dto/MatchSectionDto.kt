/*
 * Wraps a Gson-parsed list of matches with a count sent alongside it.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

data class MatchSectionDto(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("matches")
    val matches: List<MatchDto>?
)
