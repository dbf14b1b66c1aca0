package talnolor

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * A read-only view of a [StateFlow] (what the library's `toStateFlow`/`launchCollection` hand out):
 * it shows [flow]'s values and holds the [job] that feeds it, null when nothing feeds it in the
 * background.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ConnectionStateFlow<T>(flow: StateFlow<T>, private val job: Job?) : StateFlow<T> by flow
