/*
 * Suspending lambda returning its stored state; a null state throws when invoked.
 */
package de.talnolor.data.request.connection

internal class ActionCoroutine(private val action: ConnectionState?) : suspend () -> ConnectionState {
    override suspend fun invoke(): ConnectionState = action!!
}
