/*
 * Supplies icon pickers that share one view navigation, lifecycle provider and request key; each
 * create call builds a new IconPickerImplementation that also takes the caller's context and
 * result host.
 */
package de.talnolor.utils

import android.content.Context
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.ui.IconPicker
import talnolor.ActivityResultHost
import talnolor.IconPickerFactory
import talnolor.LifecycleProvider

/**
 * Default implementation of [IconPickerFactory]. Creates [IconPickerImplementation] instances.
 */
class IconPickerFactoryImplementation(
    val viewNavigation: TalnolorViewNavigation,
    val lifecycleOwner: LifecycleProvider,
    val requestKey: String,
) : IconPickerFactory {
    override fun create(context: Context, activityResultCaller: ActivityResultHost): IconPicker {
        return IconPickerImplementation(context, viewNavigation, lifecycleOwner, requestKey, activityResultCaller)
    }
}
