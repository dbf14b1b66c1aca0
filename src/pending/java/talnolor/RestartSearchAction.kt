/*
 * Restarts the live train animation loop unless both jobs are still running.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RestartSearchAction(private val holder: LiveMapMarkerController) : (String?) -> Unit {

    override fun invoke(term: String?) {
        holder.phaseRunner.run {
            when {
                (job != null && loopJob != null) -> job?.cancel()
                else -> {
                    // Otherwise the runner is reset, pending journeys are cleared, and a new loop
                    // of both phases is launched on GlobalScope.
                    reset()
                    holder.pendingJourneys.clear()
                    val executionPhase = talnolor.AnimateTrainsFunction()
                    val pausePhase = talnolor.DelayFunctionReference()
                    // start a new loop alternating between execution and pause phase
                    reset()
                    loopJob = GlobalScope.launch(Dispatchers.Default) {
                        runPhases(executionPhase, pausePhase)
                    }
                }
            }
        }
    }
}
