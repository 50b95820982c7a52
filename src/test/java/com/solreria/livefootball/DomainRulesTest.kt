package com.solreria.livefootball

import com.google.gson.Gson
import com.solreria.livefootball.data.mapper.toDomain
import com.solreria.livefootball.data.remote.dto.FootballResponseDto
import com.solreria.livefootball.domain.model.FootballData
import com.solreria.livefootball.domain.model.MatchState
import com.solreria.livefootball.domain.model.StreamFormat
import com.solreria.livefootball.domain.model.StreamServer
import com.solreria.livefootball.presentation.components.NO_CONNECTION_MESSAGE
import com.solreria.livefootball.presentation.components.toUserMessage
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Test

class DomainRulesTest {
    private fun feed(json: String): FootballData = Gson().fromJson(json, FootballResponseDto::class.java).toDomain()

    /**
     * Wraps the given fields in a single live match with id "x", so each case sees only the fields
     * it sets.
     */
    private fun match(fields: String) = feed("""{"live":{"matches":[{"id":"x",$fields}]}}""").live.single()

    @Test
    fun mapperDropsMatchesWithoutIdAndEmptyRoundsAndFillsDefaults() {
        // The match without an id is dropped, and so is the round whose only match has none, which
        // leaves round group S.
        val data = feed("""{"today":{"matches":[{"group_number":2},{"id":"a","group_number":2}]},
            "rounds":[{"round":"R1","matches":[{"home":{}}]},{"stage":"S","matches":[{"id":"b"}]}]}""")
        assertEquals("Football", data.competition.name)
        assertEquals(emptyList<Any>(), data.live + data.upcoming)
        val a = data.today.single()
        // Missing fields default to a blank status, a code of 0 and TBD team names, while
        // group_number passes through unchanged.
        assertEquals(listOf("a", "", 0, 2, "TBD", "TBD"), listOf(a.id, a.status, a.statusCode, a.groupNumber, a.home.name, a.away.name))
        assertEquals(listOf("S" to ""), data.rounds.map { it.stage to it.round })
    }

    @Test
    fun mapperKeepsOneServerPerStreamUrlAndNamesUnnamedOnes() {
        // A repeat of u1, a blank URL and a missing URL are all dropped, and the blank name
        // becomes "Server".
        val servers = match(""""servers":[{"name":"A","stream_url":"u1"},{"name":"B","stream_url":"u1"},
            {"name":"C","stream_url":" "},{"name":"D"},{"name":" ","stream_url":"u2"}]""").servers
        assertEquals(listOf("A" to "u1", "Server" to "u2"), servers.map { it.name to it.streamUrl })
    }

    @Test
    fun matchStateFollowsStatusThenCode() {
        // A status of live, in any case, wins over the code; otherwise the code decides. So
        // "finished" with code 3 is still live, 8 is finished and 9 is upcoming.
        assertEquals(MatchState.LIVE, match(""""status":"LIVE","status_code":8""").state)
        assertEquals(MatchState.LIVE, match(""""status":"finished","status_code":3""").state)
        assertEquals(MatchState.FINISHED, match(""""status_code":8""").state)
        assertEquals(MatchState.UPCOMING, match(""""status_code":9""").state)
    }

    @Test
    fun allMatchesKeepsTheFirstCopyOfEachId() {
        val data = feed("""{"live":{"matches":[{"id":"a","status":"live"}]},"today":{"matches":[{"id":"a"},{"id":"b"}]},
            "rounds":[{"matches":[{"id":"b"},{"id":"c"}]}]}""")
        // The live list is read first and an id seen again is skipped, so the live copy of a is
        // the one kept.
        assertEquals(listOf("a", "b", "c"), data.allMatches.map { it.id })
        assertEquals(MatchState.LIVE, data.allMatches.first().state)
    }

    @Test
    fun resolvedFormatPrefersTheFormatThenTheUrlExtension() {
        fun format(format: String?, url: String?) =
            StreamServer("s", null, format, url, null, null, null).resolvedFormat
        // A known format field wins over the URL. An unknown one, such as dash, falls back to the
        // extension, which is matched in any case and ignores the query, but only at the end of
        // the path.
        assertEquals(StreamFormat.M3U8, format("HLS", "a.flv"))
        assertEquals(StreamFormat.FLV, format("flv", null))
        assertEquals(StreamFormat.M3U8, format(null, "http://h/a.M3U8?t=1"))
        assertEquals(StreamFormat.FLV, format("dash", "a.flv"))
        assertEquals(StreamFormat.OTHER, format(null, "a.m3u8.mp4"))
    }

    @Test
    fun errorsBecomeUserMessages() {
        // A missing host becomes the no-connection message; other errors use the fallback text
        // they are given.
        assertEquals(NO_CONNECTION_MESSAGE, UnknownHostException().toUserMessage("x"))
        assertEquals("Unable to load matches", IllegalStateException().toUserMessage("Unable to load matches"))
    }
}
