/*
 * Implements MatchRepository by fetching the feed from MatchApi and mapping it to domain
 * FootballData. Any exception from the call or the mapping reaches the caller unchanged.
 */
package com.solreria.livefootball.data.repository

import com.solreria.livefootball.data.mapper.toDomain
import com.solreria.livefootball.data.remote.MatchApi
import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.repository.MatchRepository

class MatchRepositoryImpl(
    private val api: MatchApi,
) : MatchRepository {
    override suspend fun getFootballData(): FootballData = api.getMatchFeed().toDomain()
}
