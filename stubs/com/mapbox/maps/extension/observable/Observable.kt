// Stand-in for the Mapbox maps SDK's observable extensions (com.mapbox.maps.extension.observable; the Mapbox
// maps SDK is not served here): camera-change observers, told by MapboxMap.setCamera.
package com.mapbox.maps.extension.observable

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Observer

fun MapboxMap.subscribeCameraChange(observer: Observer) { cameraChangeObservers.add(observer) }

fun MapboxMap.unsubscribeCameraChange(observer: Observer) { cameraChangeObservers.remove(observer) }
