/*
 * Wraps EdgeEffect calls that only exist on newer Android releases, catching any Throwable and
 * falling back to the older constructor or call.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

object EdgeEffectCompat {
    @SuppressLint("NewApi")
    fun createEdgeEffect(context: Context, attributeSet: AttributeSet?): EdgeEffect {
        return try {
            EdgeEffect(context, attributeSet)
        } catch (ignored: Throwable) {
            EdgeEffect(context)
        }
    }

    /**
     * Reports 0 when the distance getter is unavailable.
     */
    fun getDistanceSafe(edgeEffect: EdgeEffect): Float {
        return try {
            edgeEffect.distance
        } catch (ignored: Throwable) {
            0.0f
        }
    }

    fun onPullDistanceSafe(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (ignored: Throwable) {
            // The pull is still applied through the older call, but 0 is returned, so callers
            // cannot tell how much of the delta was consumed.
            edgeEffect.onPull(deltaDistance, displacement)
            0.0f
        }
    }
}
