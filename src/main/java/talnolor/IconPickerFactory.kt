package talnolor

import android.content.Context
import de.talnolor.ui.IconPicker

/** Makes the [IconPicker] of a screen, whose photo launchers are registered with [ActivityResultHost]. */
interface IconPickerFactory {
    fun create(context: Context, activityResultCaller: ActivityResultHost): IconPicker
}
