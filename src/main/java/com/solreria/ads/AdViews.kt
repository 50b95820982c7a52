/*
 * Two full-screen ad composables on a black background: a spinner with a label while the ad is
 * resolved, and the ad page in a WebView with a countdown badge in the top-right corner. AdContent
 * keeps the seconds left in state keyed by the URL, and a LaunchedEffect keyed the same way ticks
 * it down once a second. When it reaches zero, the badge is replaced by a Continue button that
 * calls onFinished.
 */
package com.solreria.ads

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

/** Shown while the ad is being resolved. */
@Composable
internal fun ResolvingOverlay() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = Color.White)
        Text("Loading ad…", color = Color.White)
    }
}

/**
 * The ad page at [url]. It can be left through the Continue button once [delaySeconds] have
 * counted down.
 */
@Composable
internal fun AdContent(url: String, delaySeconds: Int, onFinished: () -> Unit) {
    // Keyed by url, so a new URL restarts the count from delaySeconds. With a delaySeconds of zero
    // or less, the loop never runs and the button shows at once.
    var remaining by remember(url) { mutableIntStateOf(delaySeconds) }
    LaunchedEffect(url) {
        // Example: delaySeconds 3 shows 3s, 2s and 1s at one-second steps, then the button after
        // three seconds in all.
        while (remaining > 0) {
            delay(1_000)
            remaining--
        }
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    settings.javaScriptEnabled = true
                    // With a plain WebViewClient set, links the page follows open inside this
                    // WebView instead of being handed to another app.
                    webViewClient = WebViewClient()
                    loadUrl(url)
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        Box(modifier = Modifier.align(Alignment.TopEnd).padding(top = 48.dp, end = 16.dp)) {
            // The badge and the button share one corner box, so exactly one of them is on screen
            // at any moment.
            if (remaining > 0) {
                Text(
                    "Continue in ${remaining}s",
                    color = Color.White,
                    modifier = Modifier.background(Color.Black.copy(alpha = 0.6f)).padding(12.dp),
                )
            } else {
                Button(onClick = onFinished) { Text("Continue") }
            }
        }
    }
}
