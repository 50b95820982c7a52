package com.solreria.ads

/**
 * Central client configuration for the ads service.
 * All values have defaults; projects can override them via the constructor.
 */
data class AdConfig(
    val baseUrl: String = "https://ads-api.example/",
    val endpoint: String = "results",
    val typeQuery: String = "adurl",
    /** Ad URL used as a fallback. */
    val fallbackAdUrl: String = "https://otieu.com/4/YOUR_AD_ZONE_ID",
    /** Default delay, in seconds, before the ad can be left. */
    val defaultDelaySeconds: Int = 5,
    /** Whether the remote ads service is used. */
    val remoteEnabled: Boolean = true,
    /**
     * Show an interstitial on every Nth call to [openWithAd].
     * 1 = every open, 3 = every third open, etc. Lower values show more ads.
     */
    val showEveryNthOpen: Int = 1,
)
