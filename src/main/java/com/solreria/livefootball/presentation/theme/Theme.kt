/*
 * Wraps content in MaterialTheme using a fixed dark scheme built from AppColors and default
 * Material 3 typography; darkTheme is accepted but ignored, so the system setting never changes
 * the palette.
 */
package com.solreria.livefootball.presentation.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not set here keep darkColorScheme defaults, and error reuses LiveRed.
 */
private val DarkScheme = darkColorScheme(
    primary = AppColors.Primary,
    onPrimary = AppColors.TextPrimary,
    secondary = AppColors.Secondary,
    background = AppColors.Background,
    onBackground = AppColors.TextPrimary,
    surface = AppColors.Surface,
    onSurface = AppColors.TextPrimary,
    surfaceVariant = AppColors.SurfaceElevated,
    error = AppColors.LiveRed
)

/**
 * Always uses the dark color scheme regardless of the system mode.
 */
@Composable
fun LiveFootballTheme(
    @Suppress("UNUSED_PARAMETER") darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Typography() gives the default Material 3 text styles.
    MaterialTheme(
        colorScheme = DarkScheme,
        typography = Typography(),
        content = content
    )
}
