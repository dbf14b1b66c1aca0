/*
 * Animates a multi-component float value by running the FloatAnimationSpec that the provider gives
 * for each index independently on that component. Each query loops over the components. Value,
 * velocity and end-velocity results go into three separate buffers that are created on first use
 * and reused afterwards. Each call therefore returns the same buffer as the previous call of that
 * kind and overwrites its contents.
 */
package talnolor

import kotlin.math.max
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.VectorizedAnimationSpec

class VectorizedFloatAnimationSpec(
    private val anims: AnimationSpecProvider
) : VectorizedAnimationSpec {

    // Uses the same animation for every dimension
    constructor(anim: FloatAnimationSpec) : this(object : AnimationSpecProvider {
        override fun get(index: Int): FloatAnimationSpec = anim
    })

    private lateinit var valueVector: FloatBuffer
    private lateinit var velocityVector: FloatBuffer
    private lateinit var endVelocityVector: FloatBuffer

    override fun getDurationNanos(
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): Long {
        // The vector animation lasts as long as its slowest component: components taking 200 ms
        // and 350 ms give 350 ms, and an empty value gives 0.
        var maxDuration = 0L
        for (i in 0 until initialValue.size) {
            maxDuration = max(
                maxDuration,
                anims[i].getDurationNanos(
                    initialValue[i],
                    targetValue[i],
                    initialVelocity[i]
                )
            )
        }

        return maxDuration
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        // Created once from the first initialValue; its size then fixes how many components later
        // calls compute, regardless of the sizes passed in.
        if (!::valueVector.isInitialized) {
            valueVector = newVectorInstance(initialValue)
        }

        for (i in 0 until valueVector.size) {
            valueVector[i] = anims[i].getValueFromNanos(
                playTimeNanos,
                initialValue[i],
                targetValue[i],
                initialVelocity[i]
            )
        }

        return valueVector
    }

    override fun getEndVelocity(
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        if (!::endVelocityVector.isInitialized) {
            // Created from initialVelocity rather than from the value, as the velocity buffer is.
            endVelocityVector = newVectorInstance(initialVelocity)
        }

        for (i in 0 until endVelocityVector.size) {
            endVelocityVector[i] = anims[i].getEndVelocity(
                initialValue[i],
                targetValue[i],
                initialVelocity[i]
            )
        }

        return endVelocityVector
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: FloatBuffer,
        targetValue: FloatBuffer,
        initialVelocity: FloatBuffer
    ): FloatBuffer {
        if (!::velocityVector.isInitialized) {
            // Kept separate from endVelocityVector so that a velocity query does not overwrite an
            // end-velocity result.
            velocityVector = newVectorInstance(initialVelocity)
        }

        for (i in 0 until velocityVector.size) {
            velocityVector[i] = anims[i].getVelocityFromNanos(
                playTimeNanos,
                initialValue[i],
                targetValue[i],
                initialVelocity[i]
            )
        }

        return velocityVector
    }
}
