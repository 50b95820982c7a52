/*
 * Describes one playback source for a match, parsed by Gson into nullable strings.
 */
package com.solreria.livefootball.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Besides the stream URL it keeps a referer, a source, and a player page URL, all as raw text.
 */
data class ServerDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("quality")
    val quality: String?,
    @SerializedName("format")
    val format: String?,
    @SerializedName("stream_url")
    val streamUrl: String?,
    @SerializedName("referer")
    val referer: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("player_url")
    val playerUrl: String?
)
