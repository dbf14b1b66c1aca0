package talnolor

import de.talnolor.data.Journey
import de.talnolor.data.TalnolorDataTypes.ZugPosMode
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.pojo.LiveMap
import de.talnolor.maps.pojo.LiveMapProduct

/**
 * The live map's state on a map screen: the map it belongs to, how train positions are placed ([mode]), whether the
 * network layer shows, the live map's products (each switched on or off), whether train numbers can be shown,
 * whether the live map is active, the configuration's live map part and the train followed on it, if any.
 */
data class FollowedTrain(
    val mapName: String?,
    val mode: ZugPosMode,
    val networkLayerEnabled: Boolean,
    val products: List<LiveMapProduct>,
    val trainNumberOption: TrainNumberOption,
    val liveMapActive: Boolean,
    val liveMap: LiveMap?,
    val journey: Journey? = null,
) {
    val liveMapConfig: LiveMap? get() = liveMap

    val liveMapConfiguration: LiveMap? get() = liveMap

    val liveMapProducts: List<LiveMapProduct> get() = products

    /** Whether a train is followed. */
    val isFollowed: Boolean get() = journey != null

    /** The ids of the products switched on, as the settings are stored under. */
    val instance: List<String> get() = products.filter { it.enabled }.map { it.id }

    /** The position modes the configuration offers, in its order; the current mode alone when it names none. */
    fun modes(): List<ZugPosMode> =
        liveMap?.zugposModes?.mapNotNull { it.parseZugPosMode() }?.distinct()?.takeIf { it.isNotEmpty() } ?: listOf(mode)

    /** Whether there is a position mode to choose. */
    val modeSelectable: Boolean get() = modes().size > 1

    /** Whether train numbers can be shown on the live map, and whether they are. */
    enum class TrainNumberOption { Activated, Deactivated, NotAvailable }

    /** The state a map keeps in its settings: its products switched on and its position mode, as last saved. */
    object ProductIdExtractor {
        /**
         * [state] with the products switched on that were saved for [configuration] ([defaultIds] when nothing was
         * saved) and the saved position mode when the configuration still offers it.
         */
        fun extract(configuration: MapConfiguration, defaultIds: List<String>, state: FollowedTrain): FollowedTrain {
            val storage = MapStorageFactory.create(configuration, SETTINGS)
            val ids = storage.get(KEY_PRODUCTS)?.let { saved -> saved.split(",").filter { it.isNotEmpty() } } ?: defaultIds
            val savedMode = storage.get(KEY_MODE)?.parseZugPosMode()?.takeIf { it in state.modes() }
            return state.copy(
                mode = savedMode ?: state.mode,
                products = state.products.map { it.copy(enabled = it.id in ids) },
            )
        }
    }

    companion object {
        private const val SETTINGS = "livemapsettings"
        private const val KEY_PRODUCTS = "productids"
        private const val KEY_MODE = "zugposmode"

        /** Saves the products switched on and the position mode of [state] for [configuration]; null saves nothing. */
        @JvmStatic
        fun save(state: FollowedTrain?, configuration: MapConfiguration) {
            if (state == null) return
            val storage = MapStorageFactory.create(configuration, SETTINGS)
            storage.put(KEY_PRODUCTS, state.instance.joinToString(","))
            storage.put(KEY_MODE, state.mode.name)
        }
    }
}
