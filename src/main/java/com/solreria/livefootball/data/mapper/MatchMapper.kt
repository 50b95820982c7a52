package com.solreria.livefootball.data.mapper

import com.solreria.livefootball.data.remote.dto.CompetitionDto
import com.solreria.livefootball.data.remote.dto.FootballResponseDto
import com.solreria.livefootball.data.remote.dto.MatchDto
import com.solreria.livefootball.data.remote.dto.RoundDto
import com.solreria.livefootball.data.remote.dto.ServerDto
import com.solreria.livefootball.data.remote.dto.TeamDto
import com.solreria.livefootball.domain.model.Competition
import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.model.Match
import com.solreria.livefootball.domain.model.RoundGroup
import com.solreria.livefootball.domain.model.StreamServer
import com.solreria.livefootball.domain.model.Team

/**
 * An absent section becomes an empty list rather than null, so callers never need to check for a
 * missing section.
 */
fun FootballResponseDto.toDomain(): FootballData =
    FootballData(
        competition = competition.toDomain(),
        today = today?.matches.orEmpty().mapNotNull { it.toDomainOrNull() },
        live = live?.matches.orEmpty().mapNotNull { it.toDomainOrNull() },
        upcoming = nextUpcoming?.matches.orEmpty().mapNotNull { it.toDomainOrNull() },
        rounds = rounds.orEmpty().mapNotNull { it.toDomainOrNull() },
    )

/**
 * The receiver is nullable, so a missing competition block still yields a Competition with an
 * empty id and the name "Football".
 */
private fun CompetitionDto?.toDomain(): Competition = Competition(
    id = this?.id.orEmpty(),
    name = this?.name ?: "Football",
    logoUrl = this?.logoUrl,
)

private fun RoundDto.toDomainOrNull(): RoundGroup? {
    val roundMatches = matches.orEmpty().mapNotNull { it.toDomainOrNull() }
    // If every match in a round lacks an id, the round is dropped so that no empty group reaches
    // the domain.
    if (roundMatches.isEmpty()) return null
    return RoundGroup(
        stage = stage.orEmpty(),
        round = round.orEmpty(),
        matches = roundMatches,
    )
}

private fun MatchDto.toDomainOrNull(): Match? {
    // The id is the only required field here, and a missing statusCode becomes 0.
    val matchId = id ?: return null
    // Servers are mapped first, then filtered by streamUrl, then deduplicated by URL, keeping the
    // first. For example, A(x), B(blank), C(x) becomes just A(x).
    return Match(
        id = matchId,
        kickoff = kickoff.orEmpty(),
        date = date.orEmpty(),
        time = time.orEmpty(),
        statusCode = statusCode ?: 0,
        status = status.orEmpty(),
        groupNumber = groupNumber,
        home = home.toDomain(),
        away = away.toDomain(),
        ratio = ratio,
        halfTime = halfTime,
        corners = corners,
        yellowCards = yellowCards,
        watchPageUrl = watchPageUrl,
        streamUrl = streamUrl,
        servers = servers.orEmpty()
            .map { it.toDomain() }
            .filter { !it.streamUrl.isNullOrBlank() }
            .distinctBy { it.streamUrl },
    )
}

/**
 * A missing team becomes "TBD" with an empty id and a null score.
 */
private fun TeamDto?.toDomain(): Team = Team(
    id = this?.id.orEmpty(),
    name = this?.name ?: "TBD",
    logoUrl = this?.logoUrl,
    score = this?.score,
)

/**
 * A null or blank name both fall back to "Server".
 */
private fun ServerDto.toDomain(): StreamServer = StreamServer(
    name = name?.ifBlank { "Server" } ?: "Server",
    quality = quality,
    format = format,
    streamUrl = streamUrl,
    referer = referer,
    source = source,
    playerUrl = playerUrl,
)
