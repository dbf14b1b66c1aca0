package talnolor

/**
 * Where the sales platform stand-in (`SpfMockRequestHandlerKt.buildUserAgent`) takes the user agent it names from:
 * [next] gives the platform's HTTP agent.
 */
object ValueSource {
    fun next(): String = System.getProperty("http.agent").orEmpty()
}
