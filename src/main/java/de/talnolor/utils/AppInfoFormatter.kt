package de.talnolor.utils

import android.os.Build

/**
 * Describes the device the app runs on, as put into URLs and support texts.
 */
object AppInfoFormatter {

    /** The device's maker and model, e.g. "Google Pixel 7"; the model alone when it already names its maker. */
    @JvmStatic
    fun getModelName(): String {
        val manufacturer = Build.MANUFACTURER.orEmpty()
        val model = Build.MODEL.orEmpty()
        return if (manufacturer.isEmpty() || model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    }
}
