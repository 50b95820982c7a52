/*
 * load starts a coroutine in the screen model scope, fetches the ad config from the repository and
 * publishes Ready, so state leaves Loading once that call returns.
 */
package com.solreria.ads

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.solreria.ads.data.AdRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AdScreenModel(
    private val repository: AdRepository,
    private val config: AdConfig
) : ScreenModel {

    private val _state = MutableStateFlow<AdState>(AdState.Loading)
    val state: StateFlow<AdState> = _state.asStateFlow()

    fun load() {
        screenModelScope.launch {
            val response = repository.getAdConfig()
            val resolvedUrl = response.adUrl.ifBlank { config.fallbackAdUrl }
            // A delay of 0 or below, such as -3, takes the configured default, just as a blank URL
            // takes the fallback URL.
            val delay = if (response.adDelay > 0) response.adDelay else config.defaultDelaySeconds
            _state.value = AdState.Ready(adUrl = resolvedUrl, delaySeconds = delay)
        }
    }
}
