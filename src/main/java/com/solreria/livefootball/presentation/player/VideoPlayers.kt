/*
 * Two ways to play a match stream: ExoPlayer for stream URLs and a WebView for web pages. Both
 * send a Referer header when one is given. The ExoPlayer instance is built once per stream URL and
 * referer, and it starts playing as soon as it is prepared. It reports errors through the newest
 * onPlaybackError and is released when it leaves composition or is replaced.
 */
package com.solreria.livefootball.presentation.player

import android.view.SurfaceView
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

/**
 * A null or blank referer gives no extra headers; otherwise the map holds one Referer entry. The
 * same map is used for ExoPlayer's HTTP requests and for the WebView load.
 */
private fun refererHeaders(referer: String?): Map<String, String> =
    if (referer.isNullOrBlank()) emptyMap() else mapOf("Referer" to referer)

/** Plays [streamUrl] (HLS or a direct stream) in ExoPlayer; a player error calls [onPlaybackError]. */
@OptIn(UnstableApi::class)
@Composable
internal fun ExoVideoPlayer(
    streamUrl: String,
    referer: String?,
    modifier: Modifier,
    onPlaybackError: () -> Unit,
) {
    val context = LocalContext.current
    // Lets the listener call the newest callback without rebuilding the player when the caller
    // passes a new lambda.
    val currentOnError by rememberUpdatedState(onPlaybackError)
    // Keyed by the URL and the referer, so changing either builds a fresh player; the effect below
    // releases the old one.
    val player = remember(streamUrl, referer) {
        val dataSource = DefaultHttpDataSource.Factory()
            .setDefaultRequestProperties(refererHeaders(referer))
        ExoPlayer.Builder(context)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSource))
            .build()
            .apply {
                setMediaItem(MediaItem.fromUri(streamUrl))
                playWhenReady = true
                prepare()
            }
    }
    // Keyed on the player instance. When a new player is built, the old listener is removed and
    // the old player released before the new one is wired up.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlayerError(error: PlaybackException) = currentOnError()
        }
        player.addListener(listener)
        onDispose {
            player.removeListener(listener)
            player.release()
        }
    }
    // update attaches the player to the SurfaceView once the view exists, and again whenever
    // update runs.
    AndroidView(
        factory = { SurfaceView(it) },
        update = { player.setVideoSurfaceView(it) },
        modifier = modifier,
    )
}

/** Shows the web page at [url] with JavaScript on, sending [referer] when there is one. */
@Composable
internal fun WebVideoPlayer(url: String, referer: String?, modifier: Modifier) {
    // update also runs after the factory, so the first load happens there, and it reloads the page
    // with the referer headers whenever it runs again.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = WebViewClient()
            }
        },
        update = { it.loadUrl(url, refererHeaders(referer)) },
        modifier = modifier,
    )
}
