/*
 * Builds the map configuration for one key from raw JSON resources and serves its settings through
 * the MapConfiguration getters. Construction first refills the serializers' shared common tables
 * from the common resources, then tries each config file id in order and keeps the first map whose
 * name matches the key. The init block then records a version code from that map, merges override
 * configs and the HCI mapping into it, removes modes invalid for the current validator, and, when
 * enabled, adds server product filters to the mobility and live maps. Because the common tables
 * are static and cleared on each load, every construction replaces whatever an earlier instance
 * loaded.
 */
package talnolor

import android.content.Context
import com.google.gson.JsonParseException
import de.talnolor.app.MainConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.json.getJson
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapHciMapping
import de.talnolor.maps.pojo.BaseHaitiLayerSerializer
import de.talnolor.maps.pojo.BoundingBox
import de.talnolor.maps.pojo.BoundingBoxSerializer
import de.talnolor.maps.pojo.GeoFeatureSerializer
import de.talnolor.maps.pojo.LiveMap
import de.talnolor.maps.pojo.LiveMapProduct
import de.talnolor.maps.pojo.LocationGroup
import de.talnolor.maps.pojo.LocationGroupSerializer
import de.talnolor.maps.pojo.LocationLayer
import de.talnolor.maps.pojo.LocationLayerSerializer
import de.talnolor.maps.pojo.Map
import de.talnolor.maps.pojo.MapCommons
import de.talnolor.maps.pojo.MapConfigurations
import de.talnolor.maps.pojo.MapMode
import de.talnolor.maps.pojo.MapModeSerializer
import de.talnolor.maps.pojo.MobilityMap
import de.talnolor.maps.pojo.NetworkHaitiLayer
import de.talnolor.maps.pojo.QuickSelectionItem
import de.talnolor.maps.pojo.Reachability
import de.talnolor.maps.pojo.WalkCircleConf
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ByteArrayTools
import java.io.IOException
import java.io.InputStreamReader
import java.util.Scanner

internal class TalnolorMapConfiguration(
    context: Context,
    private val key: String,
    configFileIds: List<Int>,
    overrideConfigs: MapConfigs?,
    hciMapping: MapHciMapping?
) : MapConfiguration {

    /**
     * Overwritten during init by updateVersionCode; getPersistenceVersionCode and
     * isCompatibleVersion both read this string.
     */
    private var versionCode: String = "UNKNOWN"

    /**
     * Files are read in the given order, and the first one holding a map named key wins, so later
     * ids are never opened. An IOException from any file is rethrown as JsonParseException naming
     * the key. No match in any file, including an empty id list, throws
     * MapConfigNotFoundException, so a constructed instance always has a non-null config.
     */
    private val config = try {
        loadCommonResources(context)

        var pojoConfig: Map? = null
        for (id in configFileIds) {
            pojoConfig = loadMap(id, context)
            if (pojoConfig != null) {
                break
            }
        }
        pojoConfig
    } catch (e: IOException) {
        throw JsonParseException("invalid configuration for key: $key", e)
    } ?: throw MapConfigNotFoundException(key)

    /**
     * The version code is taken before merging and filtering, so the hash comes from the config as
     * decoded. The mode filter runs after the merger, so the modes left by the merge are checked
     * too.
     */
    init {
        updateVersionCode()

        MapSettingsMerger(config, key).applyMapConfigs(overrideConfigs, hciMapping)

        // Remove the modes that are not valid for the current validator type.
        config.modes.removeAll { InvalidModeFilter(it) }

        applyProductFilters()
    }

    /**
     * Decodes one raw resource as a MapConfigurations list and returns the entry whose name equals
     * key, or null if there is none. The safe call skips null entries in the list. An empty
     * resource is passed to the decoder as an empty string.
     */
    private fun loadMap(resId: Int, context: Context): Map? {
        InputStreamReader(context.resources.openRawResource(resId)).use {
            // "\\A" makes the scanner return the whole input as one token
            val scanner = Scanner(it).useDelimiter("\\A")
            val jsonConfig = if (scanner.hasNext()) {
                scanner.next()
            } else {
                ""
            }

            return getJson().decodeFromString(MapConfigurations.serializer(), jsonConfig).map.find { it?.name == key }
        }
    }

    override fun getKey() = key

    override fun getName() = config.name

    override fun getLiveMapConfiguration(): LiveMap? = config.livemap

    override fun getMobilityMapConfiguration(): MobilityMap?  = config.mobilitymap

    override fun getReachability(): Reachability? = config.reachability

    override fun getNetworkLayer(): NetworkHaitiLayer? = config.networkLayer

    override fun getWalkCircles(): WalkCircleConf? = config.walkCircles

    override fun getShowFavorites() = config.showFavorites

    override fun getSaveSettingsPersistent() = config.saveSettingsPersistent

    override fun getShowTakeMeThere() = config.showTakeMeThere

    override fun isTripSearchEnabled(): Boolean = config.tripSearchEnabled

    override fun isLocationSearchEnabled(): Boolean = config.locationSearchEnabled

    override fun isSettingsScreenEnabled(): Boolean = config.settingsScreenEnabled

    override fun isExternalProductFilterEnabled(): Boolean = config.externalProductFilterEnabled

    override fun isRotationEnabled(): Boolean = config.rotationEnabled

    override fun isTiltEnabled(): Boolean = config.tiltEnabled

    override fun isCurrentPositionEnabled(): Boolean = config.currentPositionEnabled

    override fun isLongClickEnabled(): Boolean = config.longClickEnabled

    override fun isQuickWalkButtonEnabled(): Boolean = config.quickWalkButtonEnabled

    override fun isShowBoundingBoxEnabled(): Boolean = config.showBoundingBoxEnabled

    override fun isShowListFlyoutEnabled(): Boolean = config.showListFlyoutEnabled

    override fun isQrCodeEnabled(): Boolean = config.qrCodeEnabled

    override fun isMaterialSwitcherEnabled(): Boolean = config.materialSwitcherEnabled

    override fun isInitialZoomCurrentPositionEnabled(): Boolean = config.initialZoomCurrentPositionEnabled

    override fun isBookTaxiEnabled(): Boolean = config.bookTaxiEnabled

    override fun getMapModes(): List<MapMode> {
        return config.modes
    }

    /**
     * Resolution order: the mode whose id equals start, then the mode matching defaultModeId, then
     * the first mode in the list. For example, start "x" with no mode "x", and defaultModeId
     * "walk" present, returns the "walk" mode. If the mode list is empty, the final !! throws
     * NullPointerException.
     */
    override fun getDefaultMapMode(start: String?): MapMode {
        var mode: MapMode? = null

        if (start != null) {
            mode = config.modes.find { start == it.id }
        }
        if (mode == null) {
            config.defaultModeId?.let { defaultModeId ->
                mode = config.modes.find { defaultModeId == it.id }
            }
        }
        if (mode == null && config.modes.isNotEmpty()) {
            mode = config.modes[0]
        }

        return mode!!
    }

    override fun getPersistenceVersionCode() = versionCode

    /**
     * Exact string comparison, so a code produced from a config with a different hash does not
     * match.
     */
    override fun isCompatibleVersion(code: String) = code == this.versionCode

    /**
     * Does nothing unless the main config enables server-side product filtering. Each part of the
     * map is replaced only when it exists and a filter is available for its filter mode. The live
     * map also needs useOnlineProducts; otherwise it is reassigned unchanged.
     */
    private fun applyProductFilters() {
        if (!MainConfig.instance.isProductsUseServerFilter) {
            return
        }

        config.mobilitymap?.let { mobilitymap ->
            val filterMobility = ProductFilterOptions.getProductFilter(ProductFilterOptions.FilterMode.MAP_LOCATIONS)
            if (filterMobility != null) {
                config.mobilitymap = withOnlineProducts(filterMobility, mobilitymap)
            }
        }

        config.livemap?.let { livemap ->
            val filterLive = ProductFilterOptions.getProductFilter(ProductFilterOptions.FilterMode.MAP_LIVE_JOURNEYS)
            if (filterLive != null) {
                config.livemap = if (livemap.useOnlineProducts) {
                    // Each filter option becomes one live map product. For example, filter id "f"
                    // and option id "bus" give the product id "{f_bus}".
                    val onlineLiveMapProducts = filterLive.options.map { it.createLiveMapProduct(filterLive.id) }
                    livemap.copy(onlineProducts = onlineLiveMapProducts)
                } else {
                    livemap
                }
            }
        }
    }

    /**
     * The config's hash at call time, written as a decimal string; for example, a hash of -42
     * gives "-42".
     */
    private fun updateVersionCode() {
        versionCode = "${config.hashCode()}"
    }

    override fun getBoundingBox(): BoundingBox = config.boundingBox

    override fun getBoundingBoxMax(): BoundingBox = config.boundingBoxMax

    companion object {
        /**
         * All six common tables are cleared first so definitions from an earlier load do not
         * linger. Resources are then loaded from general to specific: base, common, each single
         * flavor, and, with more than one flavor, a combined flavor name. A later load overwrites
         * any entry with the same id, so the more specific resource takes precedence.
         */
        fun loadCommonResources(context: Context) {
            MapModeSerializer.common.clear()
            BaseHaitiLayerSerializer.common.clear()
            LocationGroupSerializer.common.clear()
            LocationLayerSerializer.common.clear()
            GeoFeatureSerializer.common.clear()
            BoundingBoxSerializer.common.clear()

            loadCommonResource(context, "haf_map_common_base")
            loadCommonResource(context, "haf_map_common")
            val flavors = AppUtils.getFlavors()
            for (i in flavors.indices) {
                loadCommonResource(context, "haf_map_common_" + flavors[i])
            }
            if (flavors.size > 1) {
                loadCommonResource(context, "haf_map_common_" + ByteArrayTools.toString(flavors, "_"))
            }
        }

        /**
         * An unknown resource name makes getIdentifier return 0, which triggers the early return,
         * so any of these common files may be absent without error.
         */
        private fun loadCommonResource(context: Context, resourceName: String?) {
            if (resourceName.isNullOrEmpty()) {
                return
            }

            val resId = context.resources.getIdentifier(resourceName, "raw", context.packageName).takeIf { it != 0 }
                ?: return
            val commons: MapCommons
            InputStreamReader(context.resources.openRawResource(resId)).use {
                // "\\A" makes the scanner return the whole input as one token
                val scanner = Scanner(it).useDelimiter("\\A")
                val jsonString = if (scanner.hasNext()) {
                    scanner.next()
                } else {
                    ""
                }
                commons = getJson().decodeFromString(MapCommons.serializer(), jsonString)
            }

            // Registers each definition by id in its shared table. Empty ids are skipped, and an
            // id seen again replaces the earlier entry. Location layers are collected both from
            // inside each location group and from the top-level list.
            commons.let {
                it.modes.forEach {
                    if (it.id.isNotEmpty()) {
                        MapModeSerializer.common[it.id] = it
                    }
                }
                it.haitiLayers.forEach {
                    if (it.id.isNotEmpty()) {
                        BaseHaitiLayerSerializer.common[it.id] = it
                    }
                }
                it.locationGroups.forEach {
                    if (it.id.isNotEmpty()) {
                        LocationGroupSerializer.common[it.id] = it
                    }
                    it.locationLayer.forEach { locationLayer ->
                        if (locationLayer.id.isNotEmpty()) {
                            LocationLayerSerializer.common[locationLayer.id] = locationLayer
                        }
                    }
                }
                it.locationLayers.forEach { locationLayer ->
                    if (locationLayer.id.isNotEmpty()) {
                        LocationLayerSerializer.common[locationLayer.id] = locationLayer
                    }
                }
                it.geoFeatures.forEach {
                    if (it.id.isNotEmpty()) {
                        GeoFeatureSerializer.common[it.id] = it
                    }
                }
                // Bounding box ids are nullable, so both null and empty ids are skipped.
                it.boundingBoxes.forEach { boundingBox ->
                    boundingBox.id?.let {
                        if (it.isNotEmpty()) {
                            BoundingBoxSerializer.common[it] = boundingBox
                        }
                    }
                }
            }
        }

        /**
         * Returns the map unchanged unless some quick selection group is marked as the online
         * products container. Otherwise every such group gets one item per filter option. A new
         * location group with id "{filterId}" holding those items' layers is appended after the
         * existing groups, so quick selection items and location layers refer to the same layer
         * objects.
         */
        private fun withOnlineProducts(productFilter: ProductFilter, mobilityMap: MobilityMap): MobilityMap {
            if (!mobilityMap.quickSelectionGroup.any { it.isOnlineProductsContainer }) {
                return mobilityMap
            }

            val requestFilterOptions = productFilter.options.map { option ->
                QuickSelectionItem(
                    layerRef = option.createLocationLayer(productFilter.id),
                    enabled = option.isEnabled
                )
            }

            val quickSelectionGroup = mobilityMap.quickSelectionGroup.map { group ->
                if (group.isOnlineProductsContainer) {
                    group.copy(
                        quickSelectionItems = requestFilterOptions
                    )
                } else {
                    group
                }
            }

            // layerRef is typed nullable, so mapNotNull keeps only the items whose reference is
            // set.
            val quickSelectionLocationLayers = requestFilterOptions.mapNotNull { it.layerRef }

            val locationGroup = mobilityMap.locationGroup + listOf(LocationGroup(locationLayer = quickSelectionLocationLayers, id = "{${productFilter.id}}"))

            return mobilityMap.copy(locationGroup = locationGroup, quickSelectionGroup = quickSelectionGroup)
        }

        /**
         * The layer id wraps the filter id and option id in braces; for example, filter "prod" and
         * option "7" give "{prod_7}". The zoom level falls back to 14 when the option has none.
         */
        private fun ProductFilterOption.createLocationLayer(requestFilterId: String): LocationLayer {
            return LocationLayer(
                id = "{${requestFilterId}_$id}",
                title = label,
                icon = icon?.iconResource,
                productBit = productBit,
                zoomLevel = zoomLevel ?: 14,
                minZoom = minZoom
            )
        }

        /**
         * Builds the live map counterpart of createLocationLayer with the same id scheme and zoom
         * fallback, and makes the product clusterable exactly when the option is enabled.
         */
        private fun ProductFilterOption.createLiveMapProduct(requestFilterId: String): LiveMapProduct {
            return LiveMapProduct(
                id = "{${requestFilterId}_$id}",
                title = label,
                icon = icon?.iconResource,
                productBit = productBit,
                zoomLevel = zoomLevel ?: 14,
                isClusterable = isEnabled
            )
        }
    }
}
