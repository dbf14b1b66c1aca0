/*
 * Collects the component's camera-idle flow and calls its listener, optionally tied to the
 * fragment's view lifecycle.
 */
package de.talnolor.mapboxmap.component

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.debounce

suspend fun Fragment.observeCameraIdle(state: Lifecycle.State, component: MapboxMapComponent) {
    viewLifecycleOwner.repeatOnLifecycle(state) {
        collectCameraIdle(component)
    }
}

suspend fun collectCameraIdle(component: MapboxMapComponent) {
    // debounce(200) passes a value only after 200 ms without new ones, so a burst of idle events
    // triggers one listener call.
    component.cameraIdleFlow.debounce(200).collect(CameraIdleCollector(component))
}
