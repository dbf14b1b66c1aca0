package de.talnolor.utils

import android.content.Context
import android.os.Bundle
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.app.TalnolorViewNavigation
import talnolor.IconPickerFactory
import talnolor.LifecycleProvider

/**
 * Provides a ready to use [IconPickerFactory].
 */
class IconPickerProvider(
    val viewNavigation: TalnolorViewNavigation,
    val lifecycleOwner: LifecycleProvider,
) : RuntimeConfigProvider<IconPickerFactory> {

    /**
     * This key also serves as the request key base in getValue.
     */
    override val key: String get() = "HAF.KEY_ICON_PICKER_PROVIDER"

    /**
     * Provides a new [IconPickerFactory]. The context and bundle are of no use in this case.
     */
    override suspend fun getValue(context: Context, bundle: Bundle?): IconPickerFactoryImplementation {
        // Each call returns a new factory. Its pickers listen on
        // "HAF.KEY_ICON_PICKER_PROVIDER.icon" and "HAF.KEY_ICON_PICKER_PROVIDER.initials".
        return IconPickerFactoryImplementation(viewNavigation, lifecycleOwner, "HAF.KEY_ICON_PICKER_PROVIDER")
    }
}
