// Stand-in for the Mapbox maps SDK's camera animations plugin (com.mapbox.maps.plugin.animation; the Mapbox
// maps SDK is not served here): flyTo moves the camera at once and reports a started and ended animation to
// the listeners it is given.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap

/**
 * The whole camera change goes under a single CENTER animator, and the duration is ignored.
 * onAnimatorInterrupting and onAnimatorCancelling are never called. The SDK instead runs timed
 * animators for each changed property and cancels or interrupts them when a new animation takes
 * over.
 */
enum class CameraAnimatorType { CENTER, ZOOM, BEARING, PITCH, ANCHOR, PADDING }

interface CameraAnimationsLifecycleListener {
    fun onAnimatorStarting(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorInterrupting(
        type: CameraAnimatorType,
        runningAnimator: ValueAnimator,
        runningAnimatorOwner: String?,
        newAnimator: ValueAnimator,
        newAnimatorOwner: String?
    )
    fun onAnimatorEnding(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
    fun onAnimatorCancelling(type: CameraAnimatorType, animator: ValueAnimator, owner: String?)
}

class MapAnimationOptions private constructor(val owner: String?, val duration: Long?, val animatorListener: Animator.AnimatorListener?) {
    class Builder {
        private var owner: String? = null
        private var duration: Long? = null
        private var animatorListener: Animator.AnimatorListener? = null

        fun owner(owner: String) = apply { this.owner = owner }
        fun duration(duration: Long) = apply { this.duration = duration }
        fun animatorListener(animatorListener: Animator.AnimatorListener) = apply { this.animatorListener = animatorListener }
        fun build() = MapAnimationOptions(owner, duration, animatorListener)
    }
}

class CameraAnimationsPlugin internal constructor() {
    private val lifecycleListeners = LinkedHashSet<CameraAnimationsLifecycleListener>()

    fun addCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) { lifecycleListeners.add(listener) }

    fun removeCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) { lifecycleListeners.remove(listener) }

    internal fun animate(map: MapboxMap, cameraOptions: CameraOptions, options: MapAnimationOptions?) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        val listeners = ArrayList(lifecycleListeners)
        listeners.forEach { it.onAnimatorStarting(CameraAnimatorType.CENTER, animator, options?.owner) }
        options?.animatorListener?.onAnimationStart(animator)
        map.setCamera(cameraOptions)
        listeners.forEach { it.onAnimatorEnding(CameraAnimatorType.CENTER, animator, options?.owner) }
        options?.animatorListener?.onAnimationEnd(animator)
    }
}

val MapView.camera: CameraAnimationsPlugin
    get() = plugin("camera") { CameraAnimationsPlugin() }

fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) =
    mapView.camera.animate(this, cameraOptions, animationOptions)
