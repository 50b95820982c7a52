package com.solreria.ads

/**
 * Starts as Loading. AdScreenModel moves it to Ready and never back.
 */
sealed interface AdState {
    data object Loading : AdState
    data class Ready(val adUrl: String, val delaySeconds: Int) : AdState
}
