/*
 * Handles each new map configuration. It stores the configuration on the screen and picks an
 * accessibility delegate and a map component class from the validator mode. It then adds the
 * favorites and map-state layer providers. Next it builds the initial live-map and mobility-map
 * states, overlaying saved settings when persistence is on. A state is written only into
 * view-model fields that are still empty. Last, it starts an initial camera move unless a zoom is
 * already pending.
 */
package de.talnolor.map.screen

import de.talnolor.data.TalnolorDataTypes
import de.talnolor.map.viewmodel.setOrEmit
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.maps.data.MapConfiguration
import talnolor.FavoriteLocationsProvider
import talnolor.FlowLiveDataUtils
import talnolor.FollowedTrain
import talnolor.LiveDataLayerProvider
import talnolor.MapAccessibilityDelegate
import talnolor.MapStateFlowAdapter
import talnolor.MapStorageFactory
import talnolor.MobilityMapState
import talnolor.ModeValidator
import talnolor.ZugPosModeParser

class MapConfigurationHandler(
    @JvmField val screen: MapScreen
) : (MapConfiguration?) -> Unit {

    override fun invoke(mapConfiguration: MapConfiguration?) {
        // A null configuration is ignored, and the screen keeps whatever it had before.
        if (mapConfiguration == null) return

        screen.configuration = mapConfiguration
        screen.accessibilityHelper = when (screen.configuration.name) {
            "planner" -> null
            else -> MapAccessibilityDelegate(screen.viewScreen)
        }

        screen.viewScreen.accessibilityDelegate = screen.accessibilityHelper

        // The validator singleton is created on first use, because its mode is read right below.
        if (ModeValidator.instance == null) {
            ModeValidator.instance = ModeValidator()
        }
        // Map implementation is chosen by the ordinal of the configured mode
        screen.mapComponent = when (ModeValidator.instance.mode.ordinal) {
            // Each ordinal maps to a fully qualified component class name that is handed to
            // createMapView; ordinal 0 and any unlisted value fall to the last branch.
            1 -> ModeValidator.createMapView(
                mapConfiguration,
                "de.talnolor.haconmap.component.HaconMapComponent"
            )

            2 -> ModeValidator.createMapView(
                mapConfiguration,
                "de.talnolor.mapboxmap.component.MapboxMapComponent"
            )

            else -> ModeValidator.createMapView(
                mapConfiguration,
                "de.talnolor.googlemap.component.GoogleMapComponent"
            )
        }
        // The map callback wraps the view model, so map events reach it from now on.
        screen.mapComponent.setMapCallback(
            de.talnolor.map.screen.MapEventListener(screen.viewModel)
        )
        screen.favoriteLocationsProvider = FavoriteLocationsProvider(
            screen.requireContext(), mapConfiguration,
            screen.viewModel.favoriteLocationsFlow,
            screen.viewModel.favoriteOptionsFlow, screen.viewModel.favoriteLocationsHandler
        )
        // The favorites provider is kept on the screen and also registered as a layer provider.
        // The view model's map-state flow is registered after it, adapted to LiveData.
        screen.markersController.layerProviders.add(screen.favoriteLocationsProvider)
        screen.markersController.layerProviders.add(
            LiveDataLayerProvider(
                FlowLiveDataUtils.asLiveData(MapStateFlowAdapter(screen.viewModel.mapStateBackingFlow))
            )
        )

        val vm = screen.viewModel
        // With a live-map configuration, the first zugpos mode is parsed, defaulting to CALC. The
        // network layer defaults to enabled. Without one, a fallback state is used: CALC mode, no
        // products, no train numbers, disabled and with a null configuration.
        val liveMapState = mapConfiguration.liveMapConfiguration?.let { liveMapConfiguration ->
            val state = FollowedTrain(
                mapConfiguration.name,
                liveMapConfiguration.zugposModes.firstOrNull()
                    ?.let { ZugPosModeParser.parseZugPosMode(it) } ?: TalnolorDataTypes.ZugPosMode.CALC,
                mapConfiguration.networkLayer?.enabled ?: true,
                liveMapConfiguration.products.map { product ->
                    // Enabled state of the matching online product item overrides the product's own
                    product.copy(enabled = mapConfiguration.mobilityMapConfiguration
                        ?.quickSelectionGroup
                        ?.firstOrNull { it.isOnlineProductsContainer }
                        ?.quickSelectionItem
                        ?.firstOrNull { item ->
                            product.prodBitsDecimal == item.layerRef?.productMask ?: 0
                        }
                        ?.isEnabled ?: product.enabled)
                },
                when {
                    // Train numbers are offered only when the configuration enables them.
                    liveMapConfiguration.optionTrainNumbers -> FollowedTrain.TrainNumberOption.Activated
                    else -> FollowedTrain.TrainNumberOption.NotAvailable
                },
                liveMapConfiguration.enabled,
                liveMapConfiguration
            )
            // With persistence on, the state comes from ProductIdExtractor.extract, not the
            // freshly built one.
            if (mapConfiguration.saveSettingsPersistent) {
                FollowedTrain.ProductIdExtractor.extract(
                    mapConfiguration,
                    state.instance,
                    state
                )
            } else {
                state
            }
        } ?: FollowedTrain(
            mapConfiguration.name,
            TalnolorDataTypes.ZugPosMode.CALC,
            mapConfiguration.networkLayer?.enabled ?: true,
            emptyList(),
            FollowedTrain.TrainNumberOption.NotAvailable,
            false,
            null
        )
        // An existing live-map state is never overwritten by a later configuration.
        if (vm.liveMapStateData.value == null) {
            vm.liveMapStateData.setOrEmit(liveMapState)
        }

        val vm2 = screen.viewModel
        // A mobility configuration that is present but disabled is treated as absent.
        val mobilityMapConfiguration = mapConfiguration.mobilityMapConfiguration?.takeIf { it.enabled }
        val mapState = if (mobilityMapConfiguration != null) {
            // Defaults: the configured groups, walk circles off unless configured, and the default
            // mode for no saved mode.
            val mobilityMapState = MobilityMapState(
                mobilityMapConfiguration.quickSelectionGroup,
                mapConfiguration.walkCircles?.enabled ?: false,
                mapConfiguration.getDefaultMapMode(null)
            )
            if (mapConfiguration.saveSettingsPersistent) {
                val storage = MapStorageFactory.create(mapConfiguration, "mobilitymapsettings")
                // group_state holds booleans by group position. "true,false" enables group 0 and
                // disables group 1. Any text other than "true", ignoring case, reads as false.
                val safeKey =
                    storage.get("group_state")?.split(",")?.map { it.toBoolean() } ?: emptyList()

                // Stored as "id#enabled" entries separated by commas
                val featureList =
                    storage.get(
                        "featurelist"
                    )?.takeIf {
                        // An empty stored list gives an empty map, as does a missing one.
                        // "a#true,b#false" becomes {a=true, b=false}.
                        it.isNotEmpty()
                    }?.split(",")?.map {
                        it.split("#")
                    }?.associate {
                        it[0] to it[1].toBoolean()
                    } ?: emptyMap<String, Boolean>()

                // Each item is looked up by its layerRef id, else its settingsRef id, and
                // unmatched items keep their own state. Groups with no stored value keep theirs
                // through getOrNull. The saved walk-circle flag and saved current mode override
                // the defaults.
                MobilityMapState(
                    mobilityMapState.featureGroups.mapIndexed { index, group ->
                        group.copy(
                            quickSelectionItem = group.quickSelectionItem.map { item ->
                                item.copy(
                                    isEnabled = featureList[item.layerRef?.id ?: item.settingsRef?.id]
                                        ?: item.isEnabled
                                )
                            },
                            enabled = safeKey.getOrNull(index) ?: group.enabled
                        )
                    },
                    storage.get("walk_circles_enabled")?.toBoolean()
                        ?: mobilityMapState.walkCirclesEnabled,
                    mapConfiguration.getDefaultMapMode(
                        storage.get(
                            "currentmode"
                        )
                    )
                )
            } else {
                mobilityMapState
            }
        } else {
            // Without an enabled mobility configuration, the !! requires getDefaultMapMode(null)
            // to return a mode.
            MobilityMapState(emptyList(), false, mapConfiguration.getDefaultMapMode(null)!!)
        }
        // Mode and quick selection are set only when nothing is held yet. This keeps the user's
        // current choices.
        if (vm2.modeState.value?.mode == null) {
            vm2.setMapMode(mapState.currentMode)
        }
        if (vm2.quickSelectionLive.value == null) {
            vm2.quickSelectionLive.setOrEmit(mapState)
        }

        val vm3 = screen.viewModel

        val trafficItem = vm3.quickSelectionAlias.value?.trafficItem
        // An enabled traffic item turns on the matching traffic item in quickSelectionLive, but
        // only while boundsMaxFlow is -1, and resets the selected zoom level to 0.
        if (trafficItem != null && trafficItem.isEnabled && vm3.boundsMaxFlow.value == -1) {
            vm3.setItemEnabled(vm3.quickSelectionLive.value?.trafficItem, true)
            vm3.selectedZoomLevel.setOrEmit(0)
        }

        val currentZoom: ZoomPositionBuilder? =
            if (vm3.lastInteractionTime.get() > vm3.lastZoomTimestamp.get()) {
                vm3.boundsState.value?.peek()?.toZoomPositionBuilder()?.setIsBoundingBoxRecreation(true)
            } else {
                vm3.zoomRequests.value?.peek()
            }

        // The camera moves here only when no zoom is pending. An initial zoom takes precedence;
        // then a current-position zoom if the configuration allows it, else the area zoom. If
        // neither flag is set, nothing moves.
        if (currentZoom == null) {
            if (vm3.needsInitialZoom) {
                vm3.zoomToArea()
            } else if (vm3.zoomOnCurrentPosition) {
                if (vm3.mapConfigLive.value?.isInitialZoomCurrentPositionEnabled == true) {
                    val zoomBuilder = ZoomPositionBuilder().setZoomCurrentPosition(true)
                    // Known bounds limit the current-position zoom, with zero padding.
                    vm3.boundsRectState.value?.let { rect ->
                        zoomBuilder.setBoundsValue(*rect.toArray()).setPadding(0)
                    }
                    vm3.moveCamera(zoomBuilder)
                } else {
                    vm3.zoomToArea()
                }
            }
        }
    }
}
