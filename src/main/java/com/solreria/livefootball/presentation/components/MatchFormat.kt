package com.solreria.livefootball.presentation.components

import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

private val dateFormat = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH)

/** The feed's ISO date ("2026-12-17") as "Thu, 17 Dec"; any other value is shown as it came. */
fun formatMatchDate(date: String): String =
    runCatching { LocalDate.parse(date).format(dateFormat) }.getOrDefault(date)

/** The feed's time ("20:00" or "20:00:00") as "20:00"; any other value is shown as it came. */
fun formatMatchTime(time: String): String =
    runCatching { LocalTime.parse(time).format(timeFormat) }.getOrDefault(time)
