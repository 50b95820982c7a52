package com.solreria.ads

import java.util.concurrent.atomic.AtomicInteger

/**
 * Tracks how many times features have been opened and decides whether the
 * current one should go through an interstitial ad.
 *
 * Driven by [AdConfig.showEveryNthOpen] — call [configure] once at app start.
 */
object AdGate {

    /**
     * Volatile so a frequency set by configure is seen by callers on other threads.
     */
    @Volatile
    private var frequency: Int = 1

    private val opens = AtomicInteger(0)

    /**
     * Sets how often the ad is shown; values below 1 are treated as 1.
     */
    internal fun configure(showEveryNthOpen: Int) {
        frequency = showEveryNthOpen.coerceAtLeast(1)
    }

    /**
     * Returns true when the ad should run, false when the feature should open
     * directly.
     */
    fun shouldShowAd(): Boolean {
        if (frequency <= 1) return true // fast path
        // With frequency 3, calls 0, 3, 6 return true, so the first open shows the ad.
        return opens.getAndIncrement() % frequency == 0
    }
}
