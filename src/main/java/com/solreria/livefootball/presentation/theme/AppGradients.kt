/*
 * Builds shared Compose gradient brushes from AppColors; each is created once when the object
 * first loads and reused afterwards.
 */
package com.solreria.livefootball.presentation.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppGradients {

    /**
     * Begins and ends on Background so both edges meet plain background.
     */
    val screen = Brush.verticalGradient(
        listOf(AppColors.Background, Color(0xFF111A33), AppColors.Background)
    )

    val hero = Brush.linearGradient(
        listOf(AppColors.Primary, AppColors.PrimaryDeep, AppColors.Secondary)
    )

    val primaryButton = Brush.horizontalGradient(
        listOf(AppColors.Primary, AppColors.PrimaryDeep)
    )

    val live = Brush.horizontalGradient(
        listOf(AppColors.LiveRed, AppColors.Primary)
    )

    val card = Brush.linearGradient(
        listOf(AppColors.SurfaceElevated, AppColors.Surface)
    )

    /**
     * These stops use the same RGB as Primary and Secondary but a low alpha byte, so the tint
     * stays translucent.
     */
    val cardHighlight = Brush.linearGradient(
        listOf(Color(0x33FF6B35), Color(0x336C5CE7))
    )
}
