/*
 * Animates an ImageView half a turn from its current angle, so repeated calls add up, for example
 * 0 to 180, then 180 to 360.
 */
package com.miravex.rmv30.common.android.view

import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

fun ImageView.rotate180Degrees(duration: Long = 250L) {
    val rotate = ObjectAnimator.ofFloat(this, "rotation", this.rotation, this.rotation + 180.0f)
    rotate.apply {
        this.duration = duration
        startDelay = 0
        interpolator = AccelerateDecelerateInterpolator()
    }.start()
}
