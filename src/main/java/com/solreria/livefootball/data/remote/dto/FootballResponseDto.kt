/*
 * A Gson model for the feed root, holding the competition, three match sections and the rounds.
 * Any absent key stays null, and the mapper turns it into empty lists or defaults.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

data class FootballResponseDto(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("competition") val competition: CompetitionDto?,
    @SerializedName("today") val today: MatchSectionDto?,
    @SerializedName("live") val live: MatchSectionDto?,
    @SerializedName("next_upcoming") val nextUpcoming: MatchSectionDto?,
    @SerializedName("rounds") val rounds: List<RoundDto>?,
)
