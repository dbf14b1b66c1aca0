/*
 * updateFrom fills all nine fields from a scope of type c, copyFrom transfers them from another
 * state, and isSameAs compares every field, using exact float equality for the eight floats and
 * f.e for the Long transform origin. A caller can thus snapshot a scope and later tell whether any
 * property differs from an earlier snapshot.
 */
package talnolor

import androidx.compose.ui.graphics.c
import androidx.compose.ui.graphics.f

/**
 * Holds a copy of the properties read from a graphics layer scope, so that
 * they can be copied to another state and compared with it.
 */
class GraphicsLayerState {
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var translationX: Float = 0f
    var translationY: Float = 0f
    var shadowElevation: Float = 0f
    /**
     * Unlike the scale fields, alpha starts at 0 rather than 1.
     */
    var alpha: Float = 0f
    var rotationZ: Float = 0f
    var cameraDistance: Float = 8f
    /**
     * Held as a Long and compared in isSameAs through f.e rather than with ==.
     */
    var transformOrigin: Long = f.b.a()

    fun updateFrom(scope: c) {
        scaleX = scope.v()
        scaleY = scope.Z0()
        translationX = scope.E0()
        translationY = scope.o0()
        shadowElevation = scope.I0()
        alpha = scope.Q()
        rotationZ = scope.a0()
        cameraDistance = scope.z0()
        transformOrigin = scope.H0()
    }

    fun copyFrom(other: GraphicsLayerState) {
        scaleX = other.scaleX
        scaleY = other.scaleY
        translationX = other.translationX
        translationY = other.translationY
        shadowElevation = other.shadowElevation
        alpha = other.alpha
        rotationZ = other.rotationZ
        cameraDistance = other.cameraDistance
        transformOrigin = other.transformOrigin
    }

    fun isSameAs(other: GraphicsLayerState): Boolean {
        // Floats compare with ==, so a NaN in any field makes a state unequal even to its own
        // copy, while 0f and -0f count as equal.
        return scaleX == other.scaleX &&
                scaleY == other.scaleY &&
                translationX == other.translationX &&
                translationY == other.translationY &&
                shadowElevation == other.shadowElevation &&
                alpha == other.alpha &&
                rotationZ == other.rotationZ &&
                cameraDistance == other.cameraDistance &&
                f.e(transformOrigin, other.transformOrigin)
    }
}
