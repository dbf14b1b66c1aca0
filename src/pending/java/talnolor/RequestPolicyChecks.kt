package talnolor

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

object RequestPolicyChecks {

    /**
     * Returns whether [request] may proceed. An invalid request never does; [gate] is only asked when it applies.
     */
    suspend fun requestAllowed(gate: RequestGate, request: RequestInfo): Boolean {
        if (request.isInvalid) {
            return false
        }

        if (!gate.isAllowed(request)) {
            return false
        }

        // Only the first emitted value counts; false or null means not allowed, and an empty flow
        // throws NoSuchElementException.
        val flow = flow { emitAll(request.checkAllowed(gate)) }
        return flow.first() == true
    }

}
