/*
 * Slides a drawable left and right inside its box according to a device roll angle in degrees. The
 * ViewModel-backed overload takes roll readings from GyroRollViewModel, smooths them with oneEuro
 * and hands the resulting Flow to the second overload. That overload stores each latest reading in
 * a shared AtomicReference and runs a per-frame loop that moves a horizontal bias toward the tilt
 * at a capped rate. The Box reads that bias as its alignment, and the preview drives it with a
 * synthetic sine roll.
 */
package com.miravex.rmv30.design.gyroscope

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.miravex.rmv30.resources.R
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

@Composable
fun GyroscopeLogo(
    @DrawableRes resId: Int,
    modifier: Modifier = Modifier,
    maxTiltDeg: Float = 15f, // degrees from center that maps to ±1.0 bias
    fullTravelMillis: Int = 3000, // time to traverse 2.0 bias window
    contentScale: ContentScale = ContentScale.Fit,
) {
    val vm = viewModel<GyroRollViewModel>()
    val oneEuroSmoothed = vm.rollData.oneEuro()
    GyroscopeLogo(
        resId = resId,
        rollDegrees = oneEuroSmoothed,
        modifier = modifier,
        maxTiltDeg = maxTiltDeg,
        fullTravelMillis = fullTravelMillis,
        contentScale = contentScale,
    )
}

@Composable
fun GyroscopeLogo(
    @DrawableRes resId: Int,
    rollDegrees: Flow<Float>,
    modifier: Modifier = Modifier,
    maxTiltDeg: Float = 15f, // degrees from center that maps to ±1.0 bias
    fullTravelMillis: Int = 3000, // time to traverse 2.0 bias window
    contentScale: ContentScale = ContentScale.Fit,
) {
    // The collector writes here and the frame loop reads here; writes do not trigger
    // recomposition, so only the bias animation redraws the logo.
    val latestDegRef = remember { AtomicReference(0f) }
    LaunchedEffect(rollDegrees) {
        rollDegrees.collect { latestDegRef.set(it) }
    }

    val biasAnim = remember { Animatable(0f) }

    // maxRate is the speed cap: 3000 ms gives 2 / 3.0 ≈ 0.667 bias per second, or about 0.011 bias
    // per frame at 60 fps.
    LaunchedEffect(fullTravelMillis, maxTiltDeg) {
        // Target bias velocity = 2.0 / full_sweep_time
        val maxRate = 2f / (fullTravelMillis / 1000f) // bias units per second

        // initialize last frame time
        var lastTimeNanos = withFrameNanos { it }
        while (isActive) {
            // withFrameNanos returns the frame time in nanoseconds, so dividing the difference by
            // 1e9 gives dt in seconds.
            val frameMillis = withFrameNanos { it }
            val dt = (frameMillis - lastTimeNanos) / 1_000_000_000f // seconds
            lastTimeNanos = frameMillis

            val deg = latestDegRef.get()
            // At 7.5° with the 15° limit the target is 0.5, and 30° clamps to 1.
            val targetBias = (deg / maxTiltDeg).coerceIn(-1f, 1f)

            val current = biasAnim.value
            val maxDelta = maxRate * dt
            // A dt of zero makes maxDelta zero, which leaves the bias unchanged for that frame.
            val delta = if (maxDelta > 0f) {
                (targetBias - current).coerceIn(-maxDelta, maxDelta)
            } else 0f

            // only update if change is meaningful
            if (abs(delta) > 0.0005f) {
                // Each snapTo changes biasAnim.value, which the Box reads during composition, so
                // skipping sub-0.0005 steps avoids recomposing on negligible motion.
                biasAnim.snapTo(current + delta)
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = BiasAlignment(horizontalBias = biasAnim.value, verticalBias = 0f),
    ) {
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            contentScale = contentScale,
        )
    }
}

/**
 * Emits an endless sine wave of amplitude maxTiltDeg, advancing t by 1/60 s per value with a 16 ms
 * delay. The default 3.0 s period completes one wave about every 180 emissions, and the flow runs
 * until its collector is cancelled.
 */
private fun sineRollFlow(maxTiltDeg: Float, periodSec: Double = 3.0): Flow<Float> = flow {
    val omega = 2.0 * PI / periodSec
    var t = 0.0
    val dt = 1.0 / 60.0
    while (true) {
        emit((sin(omega * t) * maxTiltDeg).toFloat())
        t += dt
        delay(16)
    }
}

@DesignPreviews
@Composable
private fun GyroscopeLogo_Preview() {
    GyroscopeLogo(
        resId = R.drawable.rmv,
        rollDegrees = sineRollFlow(15f),
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
    )
}
