/*
 * Describes one stream source for a match. resolvedFormat prefers the declared format,
 * case-insensitively, and falls back to the URL's extension.
 */
package com.solreria.livefootball.domain.model

data class StreamServer(
    val name: String,
    val quality: String?,
    val format: String?,
    val streamUrl: String?,
    val referer: String?,
    val source: String?,
    val playerUrl: String?,
) {
    val resolvedFormat: StreamFormat
        get() = when (format?.lowercase()) {
            "m3u8", "hls" -> StreamFormat.M3U8
            "flv" -> StreamFormat.FLV
            else -> {
                // The query string is dropped first, so "a.m3u8?t=1" still counts as M3U8; a null
                // streamUrl becomes empty and resolves to OTHER.
                val url = streamUrl.orEmpty().substringBefore('?').lowercase()
                when {
                    url.endsWith(".m3u8") -> StreamFormat.M3U8
                    url.endsWith(".flv") -> StreamFormat.FLV
                    else -> StreamFormat.OTHER
                }
            }
        }
}
