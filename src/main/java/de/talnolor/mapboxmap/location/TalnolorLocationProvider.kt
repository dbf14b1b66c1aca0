/*
 * Wraps a default Mapbox location provider and passes its location, accuracy-radius and
 * animator-option updates on to this class's own registered consumers. Bearing does not come from
 * the wrapped provider, whose bearing updates are dropped. It comes from BearingProvider, and each
 * compass reading is sent to consumers as a one-element array. Listening follows the lifecycle:
 * ON_RESUME registers with both sources and ON_PAUSE unregisters. Changing the bearing update mode
 * while resumed re-registers, so the new interval takes effect. The latest location, bearing and
 * compass accuracy are kept in public fields.
 */
package de.talnolor.mapboxmap.location

import android.animation.ValueAnimator
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer2
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import de.talnolor.maps.component.BearingUpdateMode
import de.talnolor.positioning.BearingProvider

class TalnolorLocationProvider(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val defaultLocationProvider: LocationProvider,
) : LocationProvider,
    LocationConsumer2,
    LifecycleEventObserver,
    BearingProvider.BearingChangeListener,
    BearingProvider.CompassAccuracyListener {

    /**
     * add does not check for duplicates, so a consumer registered twice gets every update twice,
     * and one unregister removes only one entry.
     */
    private val locationConsumers: MutableList<LocationConsumer> = mutableListOf()
    private val lifecycle: Lifecycle = lifecycleOwner.lifecycle
    /**
     * Read only when registerListeners hands it to BearingProvider, so assigning it directly
     * changes nothing until the next registration.
     */
    var updateIntervalMs: Long = 1000
    var bearing: Float = 0f
    /**
     * Stays -1 until the first compass-accuracy callback arrives.
     */
    var compassAccuracy: Int = -1
    var lastLocation: Point? = null

    init {
        // androidx replays lifecycle events up to the current state to a new observer, so an owner
        // that is already resumed triggers registerListeners right away.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private fun registerListeners() {
        BearingProvider.getInstance(context).let { pro ->
            pro.registerListener(this, null, updateIntervalMs)
            pro.addAccuracyListener(this)
        }
        defaultLocationProvider.registerLocationConsumer(this)
    }

    private fun unregisterListeners() {
        BearingProvider.getInstance(context).let { pro ->
            pro.deregisterListener(this)
            pro.removeAccuracyListener(this)
        }
        defaultLocationProvider.unRegisterLocationConsumer(this)
    }

    /**
     * ACTIVE_COMPASS gives a 100 ms interval, and any other mode or null gives 1000 ms. If the
     * owner is not resumed, only the field changes and the next ON_RESUME uses it.
     */
    fun setBearingUpdateMode(updateMode: BearingUpdateMode?) {
        val newUpdateInterval =
            if (updateMode == BearingUpdateMode.ACTIVE_COMPASS) 100L else 1000L
        if (newUpdateInterval != updateIntervalMs) {
            this.updateIntervalMs = newUpdateInterval
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                unregisterListeners()
                registerListeners()
            }
        }
    }

    override fun onAccuracyRadiusUpdated(
        horizontalAccuraciesRadius: DoubleArray,
        animationOptions: ((ValueAnimator) -> Unit)?,
    ) {
        // Only LocationConsumer2 consumers accept radius updates. Each one gets its own copy of
        // the array, so no consumer can change what the others receive.
        locationConsumers.forEach {
            if (it is LocationConsumer2) it.onAccuracyRadiusUpdated(
                horizontalAccuraciesRadius.copyOf(),
                animationOptions,
            )
        }
    }

    override fun onBearingChanged(bearing: Float, accuracy: Float) {
        // The accuracy argument is ignored, and no animation options go with the bearing.
        this.bearing = bearing
        locationConsumers.forEach { it.onBearingUpdated(doubleArrayOf(this.bearing.toDouble())) }
    }

    /**
     * Bearings from the wrapped provider are discarded, so the compass stays the only bearing
     * source.
     */
    override fun onBearingUpdated(
        bearings: DoubleArray,
        animationOptions: ((ValueAnimator) -> Unit)?,
    ) {
        // noop
    }

    override fun onCompassAccuracyChanged(accuracy: Int) {
        this.compassAccuracy = accuracy
    }

    override fun onLocationUpdated(
        locations: Array<Point>,
        animationOptions: ((ValueAnimator) -> Unit)?,
    ) {
        for (consumer in locationConsumers) {
            consumer.onLocationUpdated(locations.copyOf(), animationOptions)
        }
        // This runs after the fan-out, so a consumer that reads lastLocation inside its callback
        // still sees the previous point. An empty array sets it to null.
        this.lastLocation = locations.firstOrNull()
    }

    override fun onPuckAccuracyRadiusAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {
        // Only LocationConsumer2 consumers have this callback.
        locationConsumers.forEach {
            if (it is LocationConsumer2) it.onPuckAccuracyRadiusAnimatorDefaultOptionsUpdated(
                options
            )
        }
    }

    override fun onPuckBearingAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {
        locationConsumers.forEach { it.onPuckBearingAnimatorDefaultOptionsUpdated(options) }
    }

    override fun onPuckLocationAnimatorDefaultOptionsUpdated(options: (ValueAnimator) -> Unit) {
        locationConsumers.forEach { it.onPuckLocationAnimatorDefaultOptionsUpdated(options) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only resume and pause change registration; every other event is ignored.
        when (event) {
            Lifecycle.Event.ON_RESUME -> registerListeners()
            Lifecycle.Event.ON_PAUSE -> unregisterListeners()
            else -> Unit
        }
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.add(locationConsumer)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
    }
}
