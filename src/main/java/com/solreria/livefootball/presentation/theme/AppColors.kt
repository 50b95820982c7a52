/*
 * Holds the app palette as fixed Compose colors that AppGradients and the theme's dark scheme both
 * read, so an edit here reaches both.
 */
package com.solreria.livefootball.presentation.theme

import androidx.compose.ui.graphics.Color

/** Centralized app palette. */
object AppColors {
    val Background = Color(0xFF0B1020)
    val Surface = Color(0xFF141B2E)
    val SurfaceElevated = Color(0xFF1C2640)
    /**
     * Colors are ARGB longs, and CardStroke's low alpha byte makes it a faint white outline.
     */
    val CardStroke = Color(0x1AFFFFFF)

    val Primary = Color(0xFFFF6B35)
    val PrimaryDeep = Color(0xFFF7411E)
    val Secondary = Color(0xFF6C5CE7)
    val Cyan = Color(0xFF22D3EE)
    val Lime = Color(0xFFA3E635)
    val LiveRed = Color(0xFFFF3B5C)
    val UpcomingBlue = Color(0xFF4F8DFF)
    val FinishedGray = Color(0xFF7C8499)

    val TextPrimary = Color(0xFFF5F7FF)
    val TextSecondary = Color(0xFFA7B0C7)
    val TextMuted = Color(0xFF6B7491)
}
