package de.talnolor.data.request.connection

/**
 * Invoking throws NullPointerException when constructed with a null action.
 */
private class ActionCoroutine(private val action: ConnectionsResponse?) {
    suspend operator fun invoke(): ConnectionsResponse = action!!
}
