/*
 * Turns a single server info reply into app configuration held in ConfigStore. applyServerInfo
 * accepts only a reply with exactly one service frame whose result is a ServerInfoResult. It
 * throws if that frame reports an error, and otherwise copies the property list into the map
 * cache. Each flag on the request params then enables one more section to be converted and stored:
 * regL names, connection groups with selections, event groups, map layers, marker styles, network
 * maps, product filters and RSS channels. buildConnectionGroups walks nested groups recursively
 * and fills one shared request map, so each request id gets a single configuration across the
 * whole tree.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ClusterMode
import de.talnolor.data.ContentStyleTemplate
import de.talnolor.data.MapConfig
import de.talnolor.data.MapConfigs
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.data.MapMarkerStyles
import de.talnolor.data.MarkerSize
import de.talnolor.data.NetworkMapConfigs
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.data.ServerInfoNetworkMap
import de.talnolor.data.ServerInfoNetworkMapGroup
import de.talnolor.data.json.JsonUtils
import de.talnolor.data.request.RequestException
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration
import de.talnolor.data.request.connection.groups.ConnectionGroupConfigurations
import de.talnolor.data.request.connection.groups.ConnectionSortMode
import de.talnolor.data.request.connection.groups.RequestConfiguration
import de.talnolor.data.request.connection.groups.SelectionGroupConfiguration
import de.talnolor.data.request.events.EventGroup
import de.talnolor.data.request.events.EventGroupConfiguration
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import de.talnolor.data.rss.RssChannel
import de.talnolor.data.rss.RssImage
import de.talnolor.utils.TalnolorTextUtils
import de.talnolor.hci.model.ClusterMode2
import de.talnolor.hci.model.HCIResult
import de.talnolor.hci.model.HciConnectionScoreGroup
import de.talnolor.hci.model.HCIIcon as HciIcon
import de.talnolor.hci.model.IconSize
import de.talnolor.hci.model.OverlayType
import de.talnolor.hci.model.ServerInfoResult
import talnolor.HciConverters.getListItemOrNull
import talnolor.HciConverters.toConnectionSortType
import talnolor.HciConverters.toRequestError
import talnolor.MapLayerFactory.createMapLayer
import java.util.LinkedList

object ServerInfoConfigs {

    /**
     * Converts each HCI group into a ConnectionGroupConfiguration and recurses into subL, so the
     * output tree mirrors the input tree. The requests map is shared across every level of the
     * recursion. The first reference to an id creates its RequestConfiguration with that
     * reference's autosend flag, and later references to the same id only list the id. Example:
     * groups A and B both referencing "r1" produce one map entry, and requestIds ["r1"] in each
     * group.
     */
    @JvmStatic
    fun buildConnectionGroups(
        frame: ServerInfoResult,
        grpL: List<HciConnectionScoreGroup>,
        iconList: List<HciIcon>?,
        requests: MutableMap<String, RequestConfiguration>,
    ): ArrayList<ConnectionGroupConfiguration> {
        val list = ArrayList<ConnectionGroupConfiguration>(grpL.size)

        for (hciGroup in grpL) {
            val group = ConnectionGroupConfiguration()
            group.id = hciGroup.grpId
            group.name = hciGroup.name

            // The icon is set only when getListItemOrNull yields an item for icoX; otherwise
            // group.icon keeps its default.
            getListItemOrNull(iconList, hciGroup.icoX)?.let {
                group.icon = it.icon
            }

            group.isScrollable = hciGroup.scrollable
            // A missing bitmask leaves selectionMask at its default instead of overwriting it.
            hciGroup.bitmask?.let { group.selectionMask = it }

            val reqList = ArrayList<String>(hciGroup.requests.size)
            for (hciRequestRef in hciGroup.requests) {
                // This check keeps the first reference's settings, so a later duplicate reference
                // with a different autosend value is ignored.
                if (!requests.containsKey(hciRequestRef.id)) {
                    val request = RequestConfiguration()
                    request.id = hciRequestRef.id
                    request.isAutosend = hciRequestRef.autosend
                    requests[hciRequestRef.id] = request
                }
                // The id is added even for duplicates, so each group lists all of its references
                // in server order.
                reqList.add(hciRequestRef.id)
            }
            group.requestIds = reqList

            // The initial sort mode carries only the converted type, with no name or icon.
            group.initialSortMode = ConnectionSortMode(toConnectionSortType(hciGroup.initScoringType))

            // This reads icons from frame.common rather than the iconList argument;
            // applyServerInfo passes the icon list of that same common section.
            val hciCommon = frame.common
            val sortModeL = ArrayList<ConnectionSortMode>()
            for (scoreSort in hciGroup.conScoringL) {
                val icon = scoreSort.icoX?.let {
                    // Bounds checking gives a null icon instead of an exception. For example, icoX
                    // 5 with three icons, a negative index or a missing common section all yield
                    // null.
                    if (hciCommon != null && it >= 0 && it < hciCommon.icoL.size)
                        hciCommon.icoL[it].icon
                    else
                        null
                }

                sortModeL.add(
                    ConnectionSortMode(
                        toConnectionSortType(scoreSort.type),
                        scoreSort.name,
                        icon
                    )
                )
            }
            group.availableSortModes = sortModeL

            // An empty subL returns an empty list, which ends the recursion. The same requests map
            // is passed down so ids stay unique across the tree.
            group.children = buildConnectionGroups(frame, hciGroup.subL, iconList, requests)

            list.add(group)
        }

        return list
    }

    /**
     * Any other input is ignored without writing anything: a null reply, a reply with zero or
     * several frames, or a frame that is not a ServerInfoResult. The sections below run in a fixed
     * order, and each is guarded by its own params flag.
     */
    @JvmStatic
    fun applyServerInfo(ob: HCIResult?, ctx: Context, params: TalnolorServerInfoRequestParams) {
        if (ob != null && ob.svcResultList.size == 1) {
            val frame = ob.svcResultList[0]
            val result = frame.result

            if (result is ServerInfoResult) {
                val error = toRequestError(ob, frame.error)
                if (error != null) {
                    // This throws before any ConfigStore write, so an error reply changes no
                    // cached configuration.
                    throw RequestException(error)
                } else {
                    for (prop in result.propL) {
                        val key = prop.key
                        val value = prop.value
                        if (key != null && value != null) {
                            // Entries with a null key or value are skipped. A repeated key
                            // overwrites the older value, and keys absent from this reply stay in
                            // the cache.
                            ConfigStore.mapCache[key] = value
                        }
                    }
                }

                if (params.isWithLines) {
                    // The cache is cleared first so no entries from an earlier reply survive, even
                    // when regL is empty. Entries are keyed by the string form of extId.
                    ConfigStore.orderedCache.clear()
                    for (line in result.regL) {
                        val key = line.extId
                        val value = line.name
                        if (value != null) {
                            ConfigStore.orderedCache[key.toString()] = value
                        }
                    }
                }

                if (params.isWithPlatforms) {
                    result.conGrpSettings?.let {
                        // An absent or empty group list leaves the previously stored
                        // connectionGroupConfigs untouched.
                        if (!it.conGrpL.isEmpty()) {

                            val hciCommon = result.common
                            val iconList: List<HciIcon>? = hciCommon?.icoL
                            val configs = ConnectionGroupConfigurations()
                            val requestMap = HashMap<String, RequestConfiguration>()
                            configs.groups = buildConnectionGroups(result, it.conGrpL, iconList, requestMap)
                            // The request list is built only after the whole tree is converted, so
                            // it holds each id once. Its order follows HashMap iteration, not
                            // server order.
                            configs.requests = ArrayList(requestMap.values)

                            val selectionList = ArrayList<SelectionGroupConfiguration>(it.selectL.size)
                            for (hciSelection in it.selectL) {
                                val selection = SelectionGroupConfiguration()
                                // A missing bitIndex leaves the selection's default value.
                                hciSelection.bitIndex?.let { selection.bitIndex = it }
                                selection.name = hciSelection.name
                                getListItemOrNull(iconList, hciSelection.iconIndex)?.let {
                                    selection.icon = it.icon
                                }
                                selectionList.add(selection)
                            }
                            configs.selections = selectionList

                            ConfigStore.connectionGroupConfigs = configs
                        }
                    }
                }

                if (params.isWithFares) {
                    result.eventGroupL?.let {
                        // A null or empty event group list skips saving, so the previously saved
                        // configuration remains.
                        if (!it.isEmpty()) {
                            val config = EventGroupConfiguration()
                            val eventGroupL = ArrayList<EventGroup>(it.size)
                            for (hciEventGroup in it) {
                                val eventGroup = EventGroup()
                                eventGroup.id = hciEventGroup.id
                                eventGroup.name = hciEventGroup.name

                                result.common?.let { common ->
                                    hciEventGroup.iconIndex?.let {
                                        // Indexes outside icoL, and a missing common section,
                                        // leave the event group without an icon.
                                        if (it >= 0 && it < common.icoL.size) eventGroup.icon = common.icoL[it].icon
                                    }
                                }

                                eventGroupL.add(eventGroup)
                            }
                            config.eventGroups = eventGroupL

                            ConfigStore.saveEventGroupConfiguration(config, ctx)
                        }
                    }
                }

                if (params.isWithHints) {
                    // The result is null when the common section is missing, when there are no
                    // layer configs, or when none of them has tags.
                    val config = result.mapLayerConfL.let { layerConfL ->
                        val commonSection = result.common
                        if (commonSection == null || layerConfL.isEmpty()) {
                            null
                        } else {
                            val configs = LinkedList<MapConfig>()
                            for (layerConf in layerConfL) {
                                // mapNotNull drops every layer that createMapLayer returns null
                                // for, in both the base layer and overlay lists.
                                val baseLayers = layerConf.baseLayers.mapNotNull {
                                    createMapLayer(it, commonSection)
                                }
                                val overlays = layerConf.overlays.mapNotNull {
                                    createMapLayer(it, commonSection)
                                }
                                // Configs without tags are dropped entirely, even if they have
                                // layers.
                                if (layerConf.tags.isNotEmpty()) {
                                    configs.add(
                                        MapConfig(
                                            baseLayers = baseLayers,
                                            overlays = overlays,
                                            tags = layerConf.tags,
                                            attributes = layerConf.attributes.associate { it.key to it.value }
                                        )
                                    )
                                }
                            }

                            if (configs.isEmpty()) {
                                null
                            } else {
                                MapConfigs(configs)
                            }
                        }
                    }
                    // The file name doubles as the lock guarding the persisted map config
                    synchronized("map_config.json") {
                        // mapConfigs is set even to null. The file is written only for a non-null
                        // config, so an earlier file stays on disk when nothing usable arrives.
                        ConfigStore.mapConfigs = config
                        config?.let {
                            // String literals are interned, so every block locking this literal
                            // shares one monitor. Re-entering a monitor the thread already holds
                            // is allowed on the JVM, so this inner block does not wait.
                            synchronized("map_config.json") {
                                JsonUtils.writeJson(ctx, it, "map_config.json")
                            }
                        }
                    }
                }

                val common = result.common
                // Each content style template becomes a ContentStyleTemplate, and each of its
                // marker configs is mapped enum by enum. The whens cover every listed constant, so
                // no default branch is needed. The whole list replaces stateFlow's value at once.
                if (params.isWithAlerts) {
                    val contentStyles = ConfigStore.stateFlow
                    contentStyles.value = result.contentStyleTplL.map {
                        ContentStyleTemplate(
                            id = it.template,
                            markerConfig = it.mapMarkerConfigs.map {
                                MapMarkerStyleConfig(
                                    minZoomLevel = it.minZoom,
                                    markerSize = when (it.icoSize) {
                                        IconSize.H -> MarkerSize.HIDDEN
                                        IconSize.D -> MarkerSize.DOT
                                        IconSize.S -> MarkerSize.SMALL
                                        IconSize.N -> MarkerSize.NORMAL
                                        IconSize.L -> MarkerSize.LARGE
                                    },
                                    overlayMode = when (it.ovlType) {
                                        OverlayType.NONE -> MapMarkerOverlayMode.NONE
                                        OverlayType.PROD -> MapMarkerOverlayMode.PROD
                                    },
                                    clusterMode = when (it.cluMode) {
                                        ClusterMode2.ALL -> ClusterMode.ALL
                                        ClusterMode2.KEY -> ClusterMode.KEY
                                        ClusterMode2.OFF -> ClusterMode.OFF
                                    },
                                    clusterIcon = getListItemOrNull(common?.icoL, it.cluIcoX)?.toIconStyle(null)
                                )
                            }
                        )
                    }.let {
                        MapMarkerStyles(it)
                    }
                }

                if (params.isWithCoordinates) {
                    val networkMapGroups = result.netMapGrpL
                    val networkMapGroupsMapped = mutableListOf<ServerInfoNetworkMapGroup>()
                    val networkMaps = mutableListOf<ServerInfoNetworkMap>()
                    // If the common section or its netMapL is missing, both lists stay empty and
                    // empty configs are still saved, replacing earlier ones.
                    common?.netMapL?.let { networkMapList ->
                        networkMapGroups.forEach { networkMapGroup ->
                            networkMapGroup.networkMapRefL.mapTo(networkMaps) { index ->
                                val networkMap = networkMapList[index]
                                val networkMapUrl = (networkMap.pdfUri?.content?.content).nullToEmpty()
                                val networkMapUrlZip = (networkMap.zipUri?.content?.content).nullToEmpty()
                                val networkMapImageUrl = (networkMap.uri?.content?.content).nullToEmpty()
                                val networkMapThumbUrl = (networkMap.thumbnailUri?.content?.content).nullToEmpty()

                                // The id reuses the hash, and empty tags become null.
                                ServerInfoNetworkMap(
                                    pdfUri = networkMapUrl,
                                    group = networkMapGroup.name,
                                    tags = networkMap.tags.takeIf { it.isNotEmpty() },
                                    uri = networkMapImageUrl,
                                    thumbnailUri = networkMapThumbUrl,
                                    zipUri = networkMapUrlZip,
                                    creator = networkMap.creator,
                                    hash = networkMap.hash,
                                    name = networkMap.name,
                                    validFrom = networkMap.validFrom,
                                    zipSize = networkMap.zipSize,
                                    id = networkMap.hash,
                                )
                            }
                            // Groups are recorded in server order. A map referenced by two groups
                            // appears twice in networkMaps, once with each group's name.
                            networkMapGroupsMapped += ServerInfoNetworkMapGroup(
                                name = networkMapGroup.name,
                                description = networkMapGroup.desc
                            )
                        }
                    }

                    ConfigStore.saveNetworkMapConfigs(
                        context = ctx,
                        value = NetworkMapConfigs(
                            groups = networkMapGroupsMapped,
                            networkMaps = networkMaps
                        )
                    )
                }

                if (common != null && params.isWithTariffs) {
                    // cFltrRefL holds positions into common.cFltrL, and only filters at those
                    // positions are kept.
                    val allowedFilters = result.cFltrRefL

                    // For example, refs [0, 2] over three filters keep the first and third.
                    // Options without an id are dropped, and a missing gui text becomes an empty
                    // title.
                    ConfigStore.saveProductFilters(
                        context = ctx,
                        productFilters = common.cFltrL
                            .filterIndexed { index, _ ->
                                allowedFilters.contains(index)
                            }
                            .map { productFilter ->
                                ProductFilter(
                                    id = productFilter.id,
                                    options = productFilter.options.mapNotNull { hciOption ->
                                        hciOption.id?.let { hciOptionId ->
                                            val talnolorIcon = hciOption.gui?.iconX?.let { icon ->
                                                getListItemOrNull(common.icoL, icon)?.toStyledProductIcon(common)
                                            }
                                            // Zoom limits stay null when the option has no gui
                                            // section.
                                            ProductFilterOption(
                                                value = hciOptionId,
                                                title = hciOption.gui?.text ?: "",
                                                icon = talnolorIcon,
                                                defaultSelected = hciOption.set,
                                                minZoom = hciOption.gui?.zoomMin,
                                                maxZoom = hciOption.gui?.zoomMax,
                                            )
                                        }
                                    }
                                )
                            }
                    )
                }

                // RSS channels are saved only when the reply has a news feed and isWithDetails is
                // set.
                result.newsFeed?.let {
                    if (params.isWithDetails) {
                        ConfigStore.saveRssChannels(
                            ctx,
                            it.let { newsFeed ->
                                newsFeed.channels.mapIndexed { index, hciChannel ->
                                    RssChannel(
                                        TalnolorTextUtils.nullToEmpty(hciChannel.title),
                                        TalnolorTextUtils.nullToEmpty(hciChannel.description),
                                        hciChannel.linkIndex?.let {
                                            // linkIndex is a position in common.urlL. A channel
                                            // without one gets an empty link, and the list
                                            // position is stored 1-based as index + 1.
                                            common!!.urlL[it].value
                                        }.orEmpty(),
                                        null,
                                        hciChannel.selected,
                                        hciChannel.pushEnabled,
                                        null,
                                        0L,
                                        index + 1,
                                        RssImage(
                                            null,
                                            hciChannel.imageIndex?.let {
                                                // imageIndex also refers into common.urlL, and a
                                                // missing index gives an empty image URL.
                                                common!!.urlL[it].value
                                            }.orEmpty(),
                                            null
                                        ),
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }

    }

}
