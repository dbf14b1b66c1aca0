package talnolor

import androidx.lifecycle.Lifecycle
import de.talnolor.locationsearch.LocationSearch
import de.talnolor.utils.IconPickerFactoryImplementation

/**
 * The pickers an editor of a favourite place opens on [ViewNavigation]: the location search and the icon picker, each
 * posting its result under its own request key for the screen ([LifecycleOwner]) that asked.
 */
object PickerFactories {
    fun createLocationSearch(navigation: ViewNavigation, owner: LifecycleOwner, requestKey: String): LocationSearch =
        FragmentLocationSearch(navigation, owner, requestKey)

    fun createIconPickerFactory(navigation: ViewNavigation, owner: LifecycleOwner, requestKey: String): IconPickerFactory =
        IconPickerFactoryImplementation(navigation, object : LifecycleProvider {
            override val lifecycle: Lifecycle
                get() = owner.lifecycle
        }, requestKey)
}
