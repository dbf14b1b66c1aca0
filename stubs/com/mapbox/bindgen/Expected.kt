// Stand-in for the Mapbox SDK's com.mapbox.bindgen.Expected (the Mapbox maps SDK is not served here):
// a result that holds either an error or a value, with only the members the app calls.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    companion object {
        @JvmStatic
        fun <E, V> ofValue(value: V): Expected<E, V> = Expected(null, value)

        @JvmStatic
        fun <E, V> ofError(error: E): Expected<E, V> = Expected(error, null)
    }
}
