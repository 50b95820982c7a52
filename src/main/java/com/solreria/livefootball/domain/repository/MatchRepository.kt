/*
 * Declares one suspending call that returns all football data at once.
 */
package com.solreria.livefootball.domain.repository

import com.solreria.livefootball.domain.model.FootballData

interface MatchRepository {
    suspend fun getFootballData(): FootballData
}
