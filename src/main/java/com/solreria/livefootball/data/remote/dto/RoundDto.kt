/*
 * Labels a list of parsed matches with stage and round text; any field may be null.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RoundDto(
    @SerializedName("stage")
    val stage: String?,
    @SerializedName("round")
    val round: String?,
    @SerializedName("matches")
    val matches: List<MatchDto>?
)
