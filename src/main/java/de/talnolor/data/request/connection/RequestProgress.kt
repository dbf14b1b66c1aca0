package de.talnolor.data.request.connection

/**
 * How far a connection request has got.
 */
object RequestProgress {
    enum class State {
        LOADING, COMPLETE
    }
}
