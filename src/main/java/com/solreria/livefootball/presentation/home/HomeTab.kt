/*
 * Home screen tabs in declaration order, each with its visible title.
 */
package com.solreria.livefootball.presentation.home

enum class HomeTab(val title: String) {
    LIVE("Live"),
    TODAY("Today"),
    UPCOMING("Upcoming"),
    ROUNDS("Rounds"),
}
