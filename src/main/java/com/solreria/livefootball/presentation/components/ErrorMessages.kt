/*
 * Maps any IOException, including unknown-host and timeout errors, to one fixed no-connection
 * message; all other throwables get the caller's fallback.
 */
package com.solreria.livefootball.presentation.components

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

const val NO_CONNECTION_MESSAGE =
    "No internet connection. Please check your connection and try again."

fun Throwable.toUserMessage(fallback: String): String = when (this) {
    is UnknownHostException,
    is SocketTimeoutException,
    is IOException,
    -> NO_CONNECTION_MESSAGE
    else -> fallback
}
