/*
 * Holds the home screen's state in a StateFlow and fills it from GetFootballDataUseCase, starting
 * a load as soon as the model is created. Each load runs in screenModelScope; refresh first sets
 * isRefreshing, and tab selection only changes selectedTab. Success or failure clears both loading
 * flags, and failure sets a user message while keeping any data already loaded.
 */
package com.solreria.livefootball.presentation.home

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope

import com.solreria.livefootball.domain.usecase.GetFootballDataUseCase
import com.solreria.livefootball.presentation.components.toUserMessage

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class HomeScreenModel(
    private val getFootballData: GetFootballDataUseCase,
) : ScreenModel {
    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state.asStateFlow()

    init {
        load()
    }

    fun onTabSelected(tab: HomeTab) = _state.update { it.copy(selectedTab = tab) }

    fun refresh() {
        _state.update { it.copy(isRefreshing = true) }
        load()
    }

    fun load() {
        screenModelScope.launch {
            // The full-screen loading flag is set only while no data exists; refreshes keep
            // showing the existing data.
            if (_state.value.data == null) {
                _state.update { it.copy(isLoading = true, error = null) }
            }

            runCatching { getFootballData() }
                .onSuccess { data ->
                    val firstTab = if (data.live.isNotEmpty()) HomeTab.LIVE else HomeTab.TODAY
                    _state.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = null,
                            data = data,
                            selectedTab = if (it.data == null) firstTab else it.selectedTab,
                        )
                    }
                }
                .onFailure { throwable ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            error = throwable.toUserMessage("Unable to load matches"),
                        )
                    }
                }
        }
    }
}
