package com.solreria.livefootball

import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Serves the stand-ins' files (stubs/www) from a MockWebServer, with their links pointing at it,
 * and points the app's feed and ads services at it. Robolectric makes a new Application, and so a
 * new Koin, for each test.
 */
class StubServer : ExternalResource() {
    val server = MockWebServer()
    val requests: MutableList<RecordedRequest> = java.util.Collections.synchronizedList(mutableListOf())

    @Volatile
    var failFeed = false

    val base: String get() = server.url("/").toString()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath.removePrefix("/")
                requests += request
                val file = File("stubs/www", path)
                if (!file.isFile || failFeed && path.endsWith(".json")) return MockResponse().setResponseCode(500)
                return MockResponse().setBody(file.readText().replace("http://127.0.0.1:8089/", base))
            }
        }
        server.start()
        System.setProperty("feed.baseUrl", base)
        System.setProperty("ads.baseUrl", base)
    }

    fun requestsTo(suffix: String) = requests.filter { it.requestUrl!!.encodedPath.endsWith(suffix) }

    override fun after() {
        stopKoin()
        server.shutdown()
    }
}
