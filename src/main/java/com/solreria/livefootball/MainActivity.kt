/*
 * Draws edge to edge and sets a Compose tree wrapped in Koin's context and the app theme. A
 * Voyager navigator whose first screen is HomeScreen holds all further screen navigation.
 */
package com.solreria.livefootball

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import cafe.adriel.voyager.navigator.Navigator
import com.solreria.livefootball.presentation.home.HomeScreen
import com.solreria.livefootball.presentation.theme.LiveFootballTheme
import org.koin.compose.KoinContext

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The top bars pad for the status bar themselves.
        enableEdgeToEdge()
        setContent {
            KoinContext {
                LiveFootballTheme { Navigator(HomeScreen()) }
            }
        }
    }
}
