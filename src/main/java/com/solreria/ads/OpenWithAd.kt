@file:JvmName("AdGateKt")

package com.solreria.ads

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator

/**
 * Pushes [target], going through the interstitial first when [AdGate]
 * says an ad should be shown.
 */
fun Navigator.openWithAd(target: Screen) {
    // Each call consults AdGate once, which may advance its open counter.
    if (AdGate.shouldShowAd()) push(AdInterstitialScreen(target))
    else push(target)
}
