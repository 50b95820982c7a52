/*
 * Wraps MatchRepository so callers fetch football data by invoking the use case like a function.
 */
package com.solreria.livefootball.domain.usecase

import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.repository.MatchRepository

class GetFootballDataUseCase(
    private val repository: MatchRepository,
) {
    suspend operator fun invoke(): FootballData = repository.getFootballData()
}
