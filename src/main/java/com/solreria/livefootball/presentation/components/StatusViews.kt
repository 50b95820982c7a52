/*
 * Shared full-screen status views in the app colours: a centred spinner for loading, and an error
 * view that shows a message above a Retry button. Both fill all the space they are given, so
 * callers show them in place of the content. The error view holds no state and leaves the retry
 * itself to onRetry.
 */
package com.solreria.livefootball.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solreria.livefootball.presentation.theme.AppColors

@Composable
fun LoadingView() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AppColors.Primary)
    }
}

@Composable
fun ErrorView(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Centred text, so a long message wraps evenly within the 32dp padding.
        Text(message, color = AppColors.TextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
        // The button only forwards the tap; reloading, and showing this view again if the load
        // fails, is the caller's job.
        Button(
            onClick = onRetry,
            colors = ButtonDefaults.buttonColors(containerColor = AppColors.Primary),
        ) {
            Text("Retry", color = AppColors.TextPrimary, fontWeight = FontWeight.Bold)
        }
    }
}
