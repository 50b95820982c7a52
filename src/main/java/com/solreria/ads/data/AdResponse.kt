/*
 * Holds one ad config reply, and every field has a default value.
 */
package com.solreria.ads.data

data class AdResponse(
    val success: Boolean = false,
    val adUrl: String = "",
    val adType: String = "interstitial",
    val adDelay: Int = 5,
    val fallbackUrl: String = ""
)
