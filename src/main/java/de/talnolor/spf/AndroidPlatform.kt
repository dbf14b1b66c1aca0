/*
 * Platform implementation whose name joins "Android" with the device SDK level, e.g. "Android 34"
 * on API 34.
 */
package de.talnolor.spf

import android.os.Build

class AndroidPlatform : Platform {
    val name: String = "Android ${Build.VERSION.SDK_INT}"
}
