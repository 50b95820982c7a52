/*
 * Stream formats, each with a display label; OTHER is shown as STREAM.
 */
package com.solreria.livefootball.domain.model

enum class StreamFormat(val label: String) {
    FLV("FLV"),
    M3U8("M3U8"),
    OTHER("STREAM"),
}
