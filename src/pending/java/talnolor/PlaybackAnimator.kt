/*
 * Runs a Compose-state animation whose progress sweeps from 0 to 1 once per step, counting steps
 * until a target step is passed. animate sets up all state and then runs AnimationLoop, which
 * calls awaitStep once per frame. awaitStep hands each frame time to onFrame, which advances
 * position, wraps across step boundaries and stores progress through updateProgress. animate and
 * snapTo share one MutatorMutex, so a new call cancels one still running.
 */
package talnolor

import androidx.compose.animation.core.withInfiniteAnimationFrameNanos
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

class PlaybackAnimator : ProgressAnimatable {
    /**
     * Gives the progress a finished run settles on: 0 without a spec or when speed is negative,
     * and 1 otherwise.
     */
    val endProgress: Float by derivedStateOf {
        val currentSpec = spec
        if (currentSpec == null) {
            0f
        } else if (speed < 0f) {
            // reads the listener state
            listener
            0f
        } else {
            listener
            1f
        }
    }

    override var spec: PlaybackSpec? by mutableStateOf(null)
        private set

    override var progress: Float by mutableStateOf(0f)
        private set

    override var currentStep: Int by mutableStateOf(1)
        private set

    override var targetStep: Int by mutableStateOf(1)
        private set

    var running: Boolean by mutableStateOf(false)
        private set

    override var reversed: Boolean by mutableStateOf(false)
        private set

    override var listener: PlaybackListener? by mutableStateOf(null)

    override var speed: Float by mutableStateOf(1f)
        private set

    var autoReverse: Boolean by mutableStateOf(false)
        private set

    /**
     * With reversed set, even steps run backwards: step 1 plays 0 to 1, step 2 plays 1 to 0, and
     * so on.
     */
    private val signedSpeed by derivedStateOf {
        if (reversed && currentStep % 2 == 0) -speed else speed
    }

    /**
     * Long.MIN_VALUE marks that no frame has been seen yet, so the next frame counts as zero
     * elapsed time.
     */
    private var startTime by mutableStateOf(Long.MIN_VALUE)

    /**
     * Holds the unsnapped value that onFrame keeps integrating from, while progress may be snapped
     * to frames.
     */
    private var position by mutableStateOf(0f)
        private set

    private val atEnd by derivedStateOf {
        currentStep == targetStep && progress == endProgress
    }

    private val mutator = MutatorMutex()

    override val value: Float
        get() = progress

    suspend fun awaitStep(stepTarget: Int): Boolean {
        // An unbounded target runs under withInfiniteAnimationFrameNanos, so Compose treats it as
        // an infinite animation.
        if (stepTarget == Int.MAX_VALUE) {
            return withInfiniteAnimationFrameNanos { frameNanos -> onFrame(stepTarget, frameNanos) }
        }
        return withFrameNanos { frameNanos -> onFrame(stepTarget, frameNanos) }
    }

    /**
     * Advances the progress by the time since the last frame. Returns false once [stepTarget] is passed.
     */
    fun onFrame(stepTarget: Int, frameNanos: Long): Boolean {
        // Without a spec the frame is ignored and the loop keeps waiting.
        val currentSpec = spec ?: return true
        val elapsedNanos = if (startTime == Long.MIN_VALUE) 0L else frameNanos - startTime
        startTime = frameNanos
        listener
        listener
        val delta = elapsedNanos / 1_000_000 / currentSpec.duration * signedSpeed
        // Overshoot is how far this frame goes past the step boundary in the playing direction; a
        // negative value means it stays inside the step.
        val overshoot = if (signedSpeed < 0f) {
            0f - (position + delta)
        } else {
            position + delta - 1f
        }
        if (overshoot < 0f) {
            updateProgress(position.coerceIn(0f, 1f) + delta)
        } else {
            val range = 1f - 0f
            // Forward example: position 0.9 and delta 0.3 give overshoot 0.2 and one step. Unless
            // that passes stepTarget, currentStep grows by 1 and progress restarts at 0.2. Going
            // backwards from 0.1 by 0.3 likewise gives 0.8.
            val wraps = (overshoot / range).toInt()
            val steps = wraps + 1
            // Passing the target ends the run on endProgress with currentStep pinned to
            // stepTarget.
            if (currentStep + steps > stepTarget) {
                updateProgress(endProgress)
                currentStep = stepTarget
                return false
            }
            currentStep += steps
            val remainder = overshoot - wraps * range
            updateProgress(if (signedSpeed < 0f) 1f - remainder else 0f + remainder)
        }
        return true
    }

    fun snapToFrame(progress: Float, spec: PlaybackSpec?): Float {
        if (spec == null) {
            return progress
        }
        // Rounds a non-negative progress down to a multiple of 1 / frameRate.
        return progress - progress % (1 / spec.frameRate)
    }

    fun updateProgress(progress: Float) {
        position = progress
        // Progress is snapped to frames only in autoReverse runs.
        this.progress = if (autoReverse) snapToFrame(progress, spec) else progress
    }

    override suspend fun animate(
        spec: PlaybackSpec?,
        startStep: Int,
        targetStep: Int,
        reversed: Boolean,
        speed: Float,
        listener: PlaybackListener?,
        startPosition: Float,
        preserveNanoTime: Boolean,
        timing: CancellationBehavior,
        respectFocus: Boolean,
        autoReverse: Boolean
    ): Unit = mutator.mutate {
        this.spec = spec
        this.targetStep = targetStep
        currentStep = startStep
        this.listener = listener
        this.speed = speed
        this.reversed = reversed
        updateProgress(startPosition)
        this.autoReverse = autoReverse
        if (!preserveNanoTime) {
            startTime = Long.MIN_VALUE
        }

        if (spec == null) {
            running = false
            return@mutate
        }

        // Infinite speed jumps straight to the end without waiting for frames.
        if (speed.isInfinite()) {
            updateProgress(endProgress)
            running = false
            currentStep = targetStep
            return@mutate
        }

        running = true
        try {
            // OnIterationFinish runs the loop NonCancellable. AnimationLoop then sees the
            // cancelled job and retargets to startStep, so the run ends at the next step boundary.
            val context = when (timing) {
                CancellationBehavior.OnIterationFinish -> NonCancellable
                CancellationBehavior.Immediately -> EmptyCoroutineContext
            }
            val job = coroutineContext.job
            withContext(context) {
                AnimationLoop(
                    timing = timing,
                    filter = job,
                    stepA = targetStep,
                    stepB = startStep,
                    animator = this@PlaybackAnimator
                ).run()
            }
            // Rethrows a cancellation that NonCancellable held back until the loop ended.
            coroutineContext.ensureActive()
        } finally {
            // running is cleared on a normal end, on cancellation and on failure.
            running = false
        }
    }

    override suspend fun snapTo(
        spec: PlaybackSpec?,
        progress: Float,
        currentStep: Int,
        respectFocus: Boolean
    ): Unit = mutator.mutate {
        this.spec = spec
        updateProgress(progress)
        this.currentStep = currentStep
        running = false
        // respectFocus restarts timing, so the next frame counts from zero elapsed time.
        if (respectFocus) {
            startTime = Long.MIN_VALUE
        }
    }
}
