package talnolor

/**
 * The answer cache of the journey-planner requests (HciClient.setCacheMode, the location and connection
 * repositories' setCacheMode).
 */
class HciCache private constructor() {

    /**
     * OFF: every request goes to the server. LOAD: the answer stored in the cache file is used (the server is asked
     * only when the file holds none). STORE: the server's answer is written to the cache file.
     */
    enum class Mode { OFF, LOAD, STORE }
}
