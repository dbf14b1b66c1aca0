/*
 * Forwards each value emitted on the camera-idle flow to the component's cameraIdleListener; the
 * Unit value itself carries nothing.
 */
package de.talnolor.mapboxmap.component

import kotlinx.coroutines.flow.FlowCollector

internal class CameraIdleCollector(private val component: MapboxMapComponent) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        component.cameraIdleListener()
    }
}
