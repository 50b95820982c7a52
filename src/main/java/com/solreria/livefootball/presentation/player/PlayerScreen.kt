/*
 * Shows the live-match player screen: a Voyager screen gets a Koin-provided PlayerScreenModel for
 * the match id, collects its state, and picks a loading, error or content view. The content puts a
 * score header, an optional app/web mode toggle and server cards grouped by format under a player
 * box. PlayerSurface picks the player to show from the selected server and the playback mode. The
 * screen owns a local isFullscreen flag and passes it down. The flag hides the top bar and info
 * column, grows the player, and drives the Activity helper that hides the system bars and forces
 * landscape. That helper is undone when the screen leaves composition, and server or mode choices
 * go back to the screen model through callbacks.
 */
package com.solreria.livefootball.presentation.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.koinScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil.compose.AsyncImage
import com.solreria.livefootball.domain.model.Match
import com.solreria.livefootball.domain.model.MatchState
import com.solreria.livefootball.domain.model.StreamFormat
import com.solreria.livefootball.domain.model.StreamServer
import com.solreria.livefootball.domain.model.Team
import com.solreria.livefootball.presentation.components.ErrorView
import com.solreria.livefootball.presentation.components.LoadingView
import com.solreria.livefootball.presentation.components.formatMatchDate
import com.solreria.livefootball.presentation.components.formatMatchTime
import com.solreria.livefootball.presentation.theme.AppColors
import com.solreria.livefootball.presentation.theme.AppGradients
import org.koin.core.parameter.parametersOf

data class PlayerScreen(val matchId: String) : Screen {
    /**
     * Voyager identifies the screen by this key, so the match id in it keeps player screens for
     * different matches apart, e.g. matchId "42" gives "player-42".
     */
    override val key = "player-$matchId"
    @Composable
    override fun Content() {
        // parametersOf hands matchId to the Koin definition so the model is built for this match,
        // and koinScreenModel ties the model to this screen.
        val screenModel = koinScreenModel<PlayerScreenModel> { parametersOf(matchId) }
        // Each new state the model emits recomposes Content and everything below it.
        val state by screenModel.state.collectAsState()
        val navigator = LocalNavigator.currentOrThrow
        // Fullscreen is UI state held here, not in the screen model; remember keeps it across
        // recompositions.
        var isFullscreen by remember { mutableStateOf(false) }
        val ctx = LocalContext.current
        // findActivity can return null, and every use below is null-safe, so the fullscreen
        // changes are then skipped; keying on ctx repeats the lookup only when the context
        // changes.
        val activity = remember(ctx) { ctx.findActivity() }

        // Apply whenever isFullscreen changes — including on first composition.
        LaunchedEffect(isFullscreen) {
            // On first composition this runs with false, which sets the orientation request to
            // unspecified and shows the system bars.
            activity?.applyFullscreen(isFullscreen)
        }

        // Keyed on Unit, so it is set up once; onDispose runs when the screen leaves composition
        // and restores orientation and system bars even if the user left while in fullscreen.
        DisposableEffect(Unit) {
            onDispose {
                activity?.applyFullscreen(false)
            }
        }

        // Enabled only while fullscreen, so the first back press just leaves fullscreen; otherwise
        // the handler is off and back goes to normal navigation.
        BackHandler(isFullscreen) { isFullscreen = false }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppGradients.screen),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Toolbar hidden in fullscreen — only the player is shown
                if (!isFullscreen) {
                    // While match is still null (loading or error) the title falls back to "Live
                    // Stream".
                    PlayerTopBar(
                        title = state.match?.let { "${it.home.name} vs ${it.away.name}" }
                            ?: "Live Stream",
                        onBack = { navigator.pop() },
                    )
                }

                when {
                    // Loading wins over error, and error wins over content; if none holds, nothing
                    // is drawn under the bar.
                    state.isLoading -> LoadingView()
                    // Retry calls screenModel.load again.
                    state.error != null -> ErrorView(state.error!!, onRetry = screenModel::load)
                    // Reached only when match is non-null, which PlayerContent relies on when it
                    // dereferences state.match.
                    state.match != null -> PlayerContent(
                        state = state,
                        screenModel = screenModel,
                        isFullscreen = isFullscreen,
                        onToggleFullscreen = { isFullscreen = !isFullscreen },
                    )
                }
            }
        }
    }
}

/**
 * Expects state.match to be non-null. The player box is the last child of the outer Box, so it
 * draws over the info column and stays in the same place in the tree when fullscreen toggles.
 */
@Composable
internal fun PlayerContent(
    state: PlayerState,
    screenModel: PlayerScreenModel,
    isFullscreen: Boolean,
    onToggleFullscreen: () -> Unit,
) {
    val match = state.match!!
    // Layout uses a single player surface whose modifier changes between
    // 16:9 (portrait) and fill (fullscreen), keeping one position in the tree.
    Box(modifier = Modifier.fillMaxSize()) {
        if (!isFullscreen) {
            // Portrait: scrollable info column with a 16:9 spacer where the player sits.
            Column(modifier = Modifier.fillMaxSize()) {
                // Empty box that reserves the same 16:9 height as the player drawn over it, so the
                // score header starts just below the video; e.g. a 360dp-wide screen reserves
                // 202.5dp.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                )
                // Only this lower column scrolls; the reserved video area above it stays fixed
                // under the player.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(bottom = 24.dp),
                ) {
                    ScoreHeader(match)
                    // Only HLS streams can use the app player.
                    val selected = state.selectedServer
                    // The toggle appears only when the selected server is HLS and the match has a
                    // non-blank watch page; with no selected server the comparison is false.
                    if (selected?.resolvedFormat == StreamFormat.M3U8 &&
                        !match.watchPageUrl.isNullOrBlank()
                    ) {
                        ModeToggle(mode = state.mode, screenModel = screenModel)
                    }
                    if (state.servers.isNotEmpty()) {
                        // withIndex keeps each server's position in the full list so selection
                        // still uses that position after grouping; e.g. servers [FLV, M3U8, FLV]
                        // group to M3U8 [1] and FLV [0, 2].
                        val groups = state.servers
                            .withIndex()
                            .groupBy { it.value.resolvedFormat }
                        // Groups always appear in the order HLS, FLV, other, whatever the list
                        // order; groupBy keeps the original order inside each group.
                        listOf(StreamFormat.M3U8, StreamFormat.FLV, StreamFormat.OTHER)
                            .forEach { format ->
                                val entries = groups[format].orEmpty()
                                if (entries.isNotEmpty()) {
                                    ServerGroup(
                                        format = format,
                                        servers = entries,
                                        selectedIndex = state.selectedIndex,
                                        onSelect = screenModel::selectServer,
                                    )
                                }
                            }
                    }
                }
            }
        }

        // In fullscreen the player fills the whole Box; otherwise it uses the same 16:9 size as
        // the reserved box above.
        val playerModifier = if (isFullscreen) {
            Modifier.fillMaxSize()
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        }

        Box(
            modifier = playerModifier
                .align(Alignment.TopCenter)
                .background(Color.Black),
        ) {
            PlayerSurface(
                state = state,
                screenModel = screenModel,
                isFullscreen = isFullscreen,
                onToggleFullscreen = onToggleFullscreen,
            )
        }
    }
}

/**
 * Picks what plays inside the player box from the selected server, its format, the playback mode
 * and the match's watch page, and overlays the fullscreen button.
 */
@Composable
private fun PlayerSurface(
    state: PlayerState,
    screenModel: PlayerScreenModel,
    isFullscreen: Boolean,
    onToggleFullscreen: () -> Unit,
) {
    // Draws nothing if match is null.
    val match = state.match ?: return
    val selected = state.selectedServer
    val streamUrl = selected?.streamUrl
    val isHls = selected?.resolvedFormat == StreamFormat.M3U8
    // The server's own player URL wins when non-blank; otherwise the match watch page is used,
    // which may itself be null or blank.
    val fallbackUrl = selected?.playerUrl?.takeIf { it.isNotBlank() } ?: match.watchPageUrl

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order is ExoPlayer for HLS in EXO mode with a stream URL, then the web player for
        // any fallback URL, then ExoPlayer for any remaining stream URL, then the placeholder;
        // e.g. an FLV server with a blank playerUrl and no watch page but a stream URL reaches the
        // third branch.
        when {
            // Playback errors are reported to screenModel.fallbackToWeb, the same action as the
            // Web Player chip.
            isHls && state.mode == PlaybackMode.EXO && !streamUrl.isNullOrBlank() ->
                ExoVideoPlayer(
                    streamUrl = streamUrl,
                    referer = selected?.referer,
                    modifier = Modifier.fillMaxSize(),
                    onPlaybackError = screenModel::fallbackToWeb,
                )
            !fallbackUrl.isNullOrBlank() ->
                WebVideoPlayer(
                    url = fallbackUrl,
                    referer = selected?.referer,
                    modifier = Modifier.fillMaxSize(),
                )
            !streamUrl.isNullOrBlank() ->
                ExoVideoPlayer(
                    streamUrl = streamUrl,
                    referer = selected?.referer,
                    modifier = Modifier.fillMaxSize(),
                    onPlaybackError = screenModel::fallbackToWeb,
                )
            else -> NoStreamPlaceholder()
        }

        // Fullscreen toggle button overlaid on the player.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.45f))
                .clickable(onClick = onToggleFullscreen),
            contentAlignment = Alignment.Center,
        ) {
            // Icon and description follow the current fullscreen flag, so the one button both
            // enters and leaves fullscreen.
            Icon(
                imageVector = if (isFullscreen) Icons.Default.FullscreenExit else Icons.Default.Fullscreen,
                contentDescription = if (isFullscreen) "Exit fullscreen" else "Fullscreen",
                modifier = Modifier.size(24.dp),
                tint = Color.White,
            )
        }
    }
}

/**
 * Walks the context chain to find the host [Activity], or null if there is none.
 */
internal fun Context.findActivity(): Activity? {
    var ctx = this
    // An Activity is itself a ContextWrapper, so it is checked inside the loop; the chain is
    // unwrapped through baseContext until a context that is not a wrapper ends it with null.
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Switches the Activity into fullscreen: hides system bars (status + navigation)
 * using the transient-by-swipe behavior and locks orientation to sensor landscape.
 * On exit, resets the orientation request and reveals the system bars.
 */
internal fun Activity.applyFullscreen(enabled: Boolean) {
    requestedOrientation = if (enabled) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    } else {
        // Unspecified gives the orientation choice back to the system instead of locking portrait.
        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    if (enabled) {
        // The behavior is set before hiding, so a swipe shows the bars only for a moment and they
        // hide again.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(WindowInsetsCompat.Type.systemBars())
    } else {
        controller.show(WindowInsetsCompat.Type.systemBars())
    }
}

/**
 * Bar drawn above the player when not in fullscreen, with a circular back button and a single-line
 * title.
 */
@Composable
internal fun PlayerTopBar(title: String, onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppGradients.hero)
            .padding(start = 12.dp, end = 16.dp, top = 48.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.18f))
                .clickable(onClick = onBack),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = Color.White,
            )
        }
        Spacer(Modifier.width(12.dp))
        // One line with an ellipsis keeps long "home vs away" titles from wrapping the bar.
        Text(
            text = title,
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * The two team columns share equal weight around a fixed 96dp centre column, so the score stays
 * centred however long the team names are.
 */
@Composable
internal fun ScoreHeader(match: Match) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TeamMini(match.home, Modifier.weight(1f))
        Column(
            modifier = Modifier.width(96.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Upcoming matches show the kick-off time; other states show the score with a null
            // score shown as 0, e.g. home 2 and away null gives "2 - 0".
            if (match.state != MatchState.UPCOMING) {
                Text(
                    "${match.home.score ?: 0} - ${match.away.score ?: 0}",
                    color = AppColors.TextPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.ExtraBold,
                )
            } else {
                Text(
                    formatMatchTime(match.time),
                    color = AppColors.TextPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // Covers every MatchState without an else, so a new state would need a branch here to
            // compile.
            val (label, color) = when (match.state) {
                MatchState.LIVE -> "● LIVE" to AppColors.LiveRed
                MatchState.FINISHED -> "FULL TIME" to AppColors.TextMuted
                MatchState.UPCOMING -> formatMatchDate(match.date) to AppColors.TextMuted
            }
            Text(label, color = color, fontSize = 11.sp, fontWeight = FontWeight.Bold)
        }
        TeamMini(match.away, Modifier.weight(1f))
    }
}

/**
 * Draws a team's logo inside a 56dp circle above its name, which may wrap to two lines before an
 * ellipsis.
 */
@Composable
private fun TeamMini(team: Team, modifier: Modifier = Modifier) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(AppColors.SurfaceElevated),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = team.logoUrl,
                contentDescription = team.name,
                modifier = Modifier
                    .size(38.dp)
                    .padding(2.dp),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            team.name,
            color = AppColors.TextPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Two equal-width chips whose selection follows mode; App Player calls useExoPlayer and Web Player
 * calls fallbackToWeb.
 */
@Composable
private fun ModeToggle(mode: PlaybackMode, screenModel: PlayerScreenModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        ToggleChip(
            text = "App Player",
            icon = PlayerIcons.appPlayer,
            selected = mode == PlaybackMode.EXO,
            onClick = screenModel::useExoPlayer,
            modifier = Modifier.weight(1f),
        )
        ToggleChip(
            text = "Web Player",
            icon = PlayerIcons.webPlayer,
            selected = mode == PlaybackMode.WEB,
            onClick = screenModel::fallbackToWeb,
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
private fun ToggleChip(
    text: String,
    icon: @Composable (Color) -> Unit,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The one tint is passed to both the icon lambda and the text, so they always match the
    // selected look.
    val tint = if (selected) Color.White else AppColors.TextSecondary
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (selected) {
                    Modifier.background(AppGradients.primaryButton)
                } else {
                    Modifier.background(AppColors.Surface)
                }
            )
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon(tint)
        Spacer(Modifier.width(6.dp))
        Text(text, color = tint, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Renders a group header followed by selectable server cards for that format. */
@Composable
private fun ServerGroup(
    format: StreamFormat,
    servers: List<IndexedValue<StreamServer>>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    // Accent colour per format, used for the header badge and for the selected card's border and
    // title.
    val accent = when (format) {
        StreamFormat.M3U8 -> AppColors.Cyan
        StreamFormat.FLV -> AppColors.Primary
        StreamFormat.OTHER -> AppColors.TextSecondary
    }
    Row(
        modifier = Modifier.padding(start = 16.dp, top = 18.dp, bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(6.dp))
                .background(accent.copy(alpha = 0.18f))
                .padding(horizontal = 8.dp, vertical = 3.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                format.label,
                color = accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.ExtraBold,
                letterSpacing = 1.sp,
            )
        }
        Spacer(Modifier.width(8.dp))
        // Pluralises the count, e.g. "1 server" or "3 servers"; the caller skips empty groups, so
        // zero never appears.
        Text(
            "${servers.size} server${if (servers.size > 1) "s" else ""}",
            color = AppColors.TextMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // localIndex numbers cards inside this group from 1, while the index from withIndex
        // identifies the server in the full list; e.g. the second FLV card is labelled "Server 2"
        // but selects global index 2.
        servers.forEachIndexed { localIndex, indexed ->
            val globalIndex = indexed.index
            // Indices are unique across groups, so at most one card on the whole screen is
            // highlighted.
            val selected = globalIndex == selectedIndex
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .then(
                        if (selected) Modifier.background(AppGradients.cardHighlight)
                        else Modifier.background(AppColors.Surface)
                    )
                    .border(
                        1.dp,
                        if (selected) accent else AppColors.CardStroke,
                        RoundedCornerShape(14.dp),
                    )
                    .clickable { onSelect(globalIndex) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Server ${localIndex + 1}",
                    color = if (selected) accent else AppColors.TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                Text(
                    format.label,
                    color = AppColors.TextMuted,
                    fontSize = 10.sp,
                )
            }
        }
    }
}

/**
 * Shown when the selected server has no usable stream URL and neither it nor the match gives a web
 * URL.
 */
@Composable
private fun NoStreamPlaceholder() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Default.PlayArrow, contentDescription = null, tint = AppColors.TextMuted, modifier = Modifier.size(48.dp))
        Text("No stream available for this match yet", color = AppColors.TextSecondary, fontSize = 13.sp, modifier = Modifier.padding(top = 8.dp))
    }
}
