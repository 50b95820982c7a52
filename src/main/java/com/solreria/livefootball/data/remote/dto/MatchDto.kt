/*
 * Holds one match as Gson parses it from JSON, with each property bound to its snake_case key by
 * @SerializedName; every field is nullable, so a key missing from the payload leaves null.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Scores sit as integers inside each TeamDto, while half-time, corners and yellow cards stay raw
 * strings; a match carries one streamUrl plus an optional servers list.
 */
data class MatchDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("kickoff")
    val kickoff: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("time")
    val time: String?,
    @SerializedName("status_code")
    val statusCode: Int?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("group_number")
    val groupNumber: Int?,
    @SerializedName("home")
    val home: TeamDto?,
    @SerializedName("ratio")
    val ratio: String?,
    @SerializedName("away")
    val away: TeamDto?,
    @SerializedName("ht")
    val halfTime: String?,
    @SerializedName("corners")
    val corners: String?,
    @SerializedName("yellow_cards")
    val yellowCards: String?,
    @SerializedName("watch_page_url")
    val watchPageUrl: String?,
    @SerializedName("stream_url")
    val streamUrl: String?,
    @SerializedName("servers")
    val servers: List<ServerDto>?
)
