/*
 * Drives a PlaybackAnimator frame by frame toward a step target chosen on each frame. With
 * Immediately the target is always stepA. With OnIterationFinish it falls back to stepB once the
 * given job is no longer active.
 */
package talnolor

import kotlinx.coroutines.Job

class AnimationLoop(
    private val timing: CancellationBehavior,
    private val filter: Job,
    private val stepA: Int,
    private val stepB: Int,
    private val animator: PlaybackAnimator
) {

    // Keeps requesting frames until the animator reports that the step target was passed
    suspend fun run() {
        do {
            val currentStepTarget = when (timing) {
                CancellationBehavior.Immediately -> stepA
                CancellationBehavior.OnIterationFinish -> {
                    if (filter.isActive) stepA else stepB
                }
            }
        } while (
            animator.awaitStep(
                stepTarget = currentStepTarget
            )
        )
    }
}
