package com.solreria.ads.data

import android.util.Log
import com.solreria.ads.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdRepository(
    private val api: AdApiService,
    private val config: AdConfig
) {
    /**
     * Returns the ad config. If remote is disabled, the response is empty/failed, or the
     * request throws an exception, a fallback config is returned instead.
     */
    suspend fun getAdConfig(): AdResponse = withContext(Dispatchers.IO) {
        // Remote disabled skips the network call entirely.
        if (!config.remoteEnabled) {
            return@withContext defaultConfig()
        }

        try {
            val response = api.getAdUrl(
                url = config.endpoint,
                type = config.typeQuery
            )
            val body = response.body()
            // All four checks must pass. A whitespace-only adUrl still passes, and AdScreenModel
            // handles that case.
            if (response.isSuccessful && body != null && body.success && body.adUrl.isNotEmpty()) {
                Log.d(TAG, "Got ad URL=${body.adUrl} delay=${body.adDelay}s")
                // The body is returned unchanged, so adDelay may be zero or negative.
                body
            } else {
                Log.w(TAG, "Empty/failed ad response (code=${response.code()}); using fallback")
                defaultConfig()
            }
        } catch (error: Exception) {
            // Any exception is logged and the fallback config is returned.
            Log.e(TAG, "Network error fetching ad: ${error.message}", error)
            defaultConfig()
        }
    }

    /**
     * success is true so the fallback looks like a valid response. adType is always interstitial.
     */
    private fun defaultConfig(): AdResponse = AdResponse(
        success = true,
        adUrl = config.fallbackAdUrl,
        adType = "interstitial",
        adDelay = config.defaultDelaySeconds,
        fallbackUrl = config.fallbackAdUrl
    )

    private companion object {
        const val TAG = "AdRepository"
    }
}
