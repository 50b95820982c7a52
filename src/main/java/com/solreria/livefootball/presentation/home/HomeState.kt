/*
 * Home screen UI state; starts loading, with no data or error, on the LIVE tab.
 */
package com.solreria.livefootball.presentation.home

import com.solreria.livefootball.domain.model.FootballData

data class HomeState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val error: String? = null,
    val data: FootballData? = null,
    val selectedTab: HomeTab = HomeTab.LIVE,
)
