package com.solreria.livefootball.presentation.player

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Language
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each lambda draws a 16dp icon tinted with the colour it is given. A null content description
 * keeps it out of accessibility announcements.
 */
object ComposableSingletonsPlayerScreenKt {
  internal var lambda1: @Composable (Color) -> Unit = { content ->
    Icon(imageVector = Icons.Default.PlayArrow,
        contentDescription = null, modifier = Modifier.size(16.dp), tint = content)
  }


  internal var lambda2: @Composable (Color) -> Unit = { content ->
    Icon(imageVector = Icons.Default.Language,
        contentDescription = null, modifier = Modifier.size(16.dp), tint = content)
  }

}
