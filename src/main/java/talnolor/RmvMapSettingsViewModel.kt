package talnolor

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import de.talnolor.maps.pojo.QuickSelectionItem
import de.talnolor.utils.JsonParcel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/*
 * The map settings sheet's state, built from the [RmvMapSettingsArgs] the map hands to the sheet under
 * "ARG_MAP_SETTINGS".
 */

/** The key under which the map settings name a quick selection item's state (see [settingsKey]). */
val QuickSelectionItem.itemId: String get() = settingsKey(this)

/** One configured quick selection item of the sheet with its current on/off state. */
data class QuickSelectionItemState(val item: QuickSelectionItem, val enabled: Boolean) {
    val itemId: String get() = item.itemId
}

class RmvMapSettingsViewModel(args: RmvMapSettingsArgs) : ViewModel() {

    /** What the sheet shows and hands back; each change replaces the value with a copy. */
    data class State(
        val lineNetworkLayerEnabled: Boolean,
        val lineNetworkLayerEnabledByDefault: Boolean,
        val configuredQuickSelectionItems: List<QuickSelectionItem>,
        val quickSelectionItemStates: Map<String, Boolean>,
    )

    val state = MutableStateFlow(
        State(
            args.lineNetworkLayerEnabled,
            args.lineNetworkLayerDefault,
            args.configuredQuickSelectionItems,
            args.quickSelectionItemStates,
        )
    )

    val lineNetworkLayer: Flow<Boolean> = state.map { it.lineNetworkLayerEnabled }

    /** The configured items with their states; an item the states do not name keeps its configured state. */
    val quickSelectionItems: Flow<List<QuickSelectionItemState>> = state.map { s ->
        s.configuredQuickSelectionItems.map { QuickSelectionItemState(it, s.quickSelectionItemStates[it.itemId] ?: it.isEnabled) }
    }
}

/** Creates the sheet's view model from the [RmvMapSettingsArgs] in [fragment]'s arguments. */
class SettingsViewModelInitializer(private val fragment: Fragment) : (CreationExtras) -> RmvMapSettingsViewModel {
    override fun invoke(extras: CreationExtras): RmvMapSettingsViewModel {
        val args = fragment.requireArguments().getParcelable<JsonParcel>("ARG_MAP_SETTINGS")
            ?.unwrap(RmvMapSettingsArgs.serializer())
            ?: throw IllegalStateException("the map settings sheet needs its ARG_MAP_SETTINGS")
        return RmvMapSettingsViewModel(args)
    }
}
