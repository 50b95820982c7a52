package com.solreria.livefootball.presentation.player

/** Which renderer the body currently shows. */
enum class PlaybackMode { EXO, WEB }
