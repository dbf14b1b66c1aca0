/*
 * Coroutine body that saves one location history entry to the holder's store on the background
 * dispatcher. invoke builds a fresh copy bound to the given continuation and runs it.
 * invokeSuspend is a state machine: label 0 starts the work and label 1 resumes after the store
 * task. A null entry finishes at once with Unit.
 */
package talnolor

import de.talnolor.rmv.history.RmvLocationHistoryEntry

class SaveLocationHistoryEntry(
    val entry: RmvLocationHistoryEntry?,
    val historyHolder: LocationHistoryHolder,
    continuation: ContinuationHandle?
) : SuspendLambdaBase(2, continuation), Callback2 {

    var label: Int = 0

    override fun create(value: Any?, completion: ContinuationHandle): ContinuationHandle {
        return SaveLocationHistoryEntry(entry, historyHolder, completion)
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return (create(first as CoroutineScopeHandle, second as ContinuationHandle) as SaveLocationHistoryEntry)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineIntrinsics.suspendedMarker()
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val entry = this.entry
            if (entry != null) {
                val store = historyHolder.store
                // Set before suspending so that resumption lands in the state 1 branch, which only
                // rethrows a failure and returns Unit.
                this.label = 1
                // Stores the entry on the background dispatcher; suspends until done.
                val outcome = CoroutineBuilders.withContext(
                    Dispatchers2.background(),
                    StoreHistoryEntryTask(store, entry, null),
                    this
                )
                // Returns the suspended marker when withContext suspended; otherwise the store
                // finished immediately and the body ends with Unit.
                if ((if (outcome !== CoroutineIntrinsics.suspendedMarker()) UnitValue.INSTANCE else outcome) === suspended) {
                    return suspended
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
