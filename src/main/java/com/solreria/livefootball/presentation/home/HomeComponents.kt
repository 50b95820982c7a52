/*
 * Builds the pieces of the home screen: a gradient header with the competition logo, the title,
 * the live count and a refresh button; a row of equal-width tabs, one per HomeTab entry; and the
 * match list for the chosen tab. MatchList takes the live, today or upcoming list straight from
 * FootballData, or, for ROUNDS, lays out each round group under a stage and round heading. Each
 * card reuses the player screen's ScoreHeader and reports taps through onMatchClicked. The
 * selected tab and the data are owned by the caller, and these composables only draw them and
 * report taps.
 */
package com.solreria.livefootball.presentation.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.model.Match
import com.solreria.livefootball.presentation.player.ScoreHeader
import com.solreria.livefootball.presentation.theme.AppColors
import com.solreria.livefootball.presentation.theme.AppGradients

/**
 * Holds no state of its own: the live count, the logo and the refresh action all come from the
 * caller.
 */
@Composable
internal fun HomeHeader(title: String, logoUrl: String?, liveCount: Int, onRefreshClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppGradients.hero)
            .padding(start = 16.dp, end = 12.dp, top = 48.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title doubles as the content description, so screen readers announce the logo by
        // competition name.
        AsyncImage(
            model = logoUrl,
            contentDescription = title,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.18f))
                .padding(4.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the title column the space between the logo and the refresh button, so
        // a long title ellipsises instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // Example: a liveCount of 1 reads "● 1 live", the text the journey tests wait for.
            Text("● $liveCount live", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.18f))
                .clickable(onClick = onRefreshClick),
            contentAlignment = Alignment.Center,
        ) {
            Icon(Icons.Default.Refresh, contentDescription = "Refresh", tint = Color.White)
        }
    }
}

/**
 * Tabs follow HomeTab.entries in declaration order. Each gets an equal weight, so the row splits
 * evenly whatever the number of tabs.
 */
@Composable
internal fun TabBar(selectedTab: HomeTab, onTabSelected: (HomeTab) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        HomeTab.entries.forEach { tab ->
            val selected = tab == selectedTab
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (selected) AppGradients.primaryButton else AppGradients.card)
                    .clickable { onTabSelected(tab) },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    tab.title,
                    color = if (selected) Color.White else AppColors.TextSecondary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

@Composable
internal fun MatchList(data: FootballData, tab: HomeTab, onMatchClicked: (Match) -> Unit) {
    // Exactly one source has content: the tab's flat match list, or the round groups when the tab
    // is ROUNDS.
    val matches = when (tab) {
        HomeTab.LIVE -> data.live
        HomeTab.TODAY -> data.today
        HomeTab.UPCOMING -> data.upcoming
        // ROUNDS has no flat list; its matches are drawn from the round groups below.
        HomeTab.ROUNDS -> emptyList()
    }
    val rounds = if (tab == HomeTab.ROUNDS) data.rounds else emptyList()
    // When the chosen source is empty, a single "No matches" line replaces the list and the
    // function returns early.
    if (matches.isEmpty() && rounds.isEmpty()) {
        Text(
            "No matches",
            color = AppColors.TextMuted,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
        )
        return
    }
    LazyColumn(
        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // For ROUNDS this adds nothing because matches is empty; for the other tabs rounds is
        // empty, so the loop below adds nothing.
        items(matches) { MatchCard(it, onClick = { onMatchClicked(it) }) }
        rounds.forEach { group ->
            item {
                Text(
                    listOf(group.stage, group.round).filter { it.isNotBlank() }.joinToString(" · "),
                    color = AppColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            items(group.matches) { MatchCard(it, onClick = { onMatchClicked(it) }) }
        }
    }
}

/**
 * A tappable card with the score header, plus a lime Watch marker only when the match is
 * watchable.
 */
@Composable
private fun MatchCard(match: Match, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(AppGradients.card)
            .border(1.dp, AppColors.CardStroke, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ScoreHeader(match)
        if (match.isWatchable) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(bottom = 12.dp)) {
                // The Watch text beside the icon carries the meaning, so the icon has no content
                // description.
                Icon(Icons.Default.PlayArrow, contentDescription = null, tint = AppColors.Lime, modifier = Modifier.size(14.dp))
                Text("Watch", color = AppColors.Lime, fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
