package talnolor

import de.talnolor.data.history.SmartLocationCandidate

/**
 * An action that supports smart location history data saving by delegating the passed store candidate
 * instances to the provided [LocationSaver]
 */
class SmartLocationSaveAction(private val store : LocationSaver, private val candidate: SmartLocationCandidate) {
    suspend operator fun invoke() {
        // This suspends until the save finishes. Every invocation saves the same candidate again.
        store.save(candidate)
    }
}
