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
 * The icons of the App Player and Web Player chips. Each draws a 16dp icon in the tint it is given.
 * A null content description keeps it out of accessibility announcements.
 */
object PlayerIcons {
  internal var appPlayer: @Composable (Color) -> Unit = { tint ->
    Icon(imageVector = Icons.Default.PlayArrow,
        contentDescription = null, modifier = Modifier.size(16.dp), tint = tint)
  }


  internal var webPlayer: @Composable (Color) -> Unit = { tint ->
    Icon(imageVector = Icons.Default.Language,
        contentDescription = null, modifier = Modifier.size(16.dp), tint = tint)
  }

}
