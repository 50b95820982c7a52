/*
 * Holds the three states that Match.state can derive for a fixture.
 */
package com.solreria.livefootball.domain.model

enum class MatchState {
    LIVE,
    UPCOMING,
    FINISHED,
}
