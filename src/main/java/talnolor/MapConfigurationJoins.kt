package talnolor

import de.talnolor.data.ProductFilterOption
import de.talnolor.maps.pojo.LiveMap
import de.talnolor.maps.pojo.LiveMapProduct
import de.talnolor.maps.pojo.LocationLayer
import de.talnolor.maps.pojo.QuickSelectionGroup
import de.talnolor.maps.pojo.QuickSelectionItem

/*
 * TalnolorMapConfiguration and MapConfigApplier name the map configuration's classes otherwise.
 * These declarations give them the app's classes under the names they use.
 */

/** The option's server id (ProductFilterOption.value). */
internal val ProductFilterOption.id: String get() = value

/** The option's display text. */
internal val ProductFilterOption.label: String get() = title

/** The option's product bits (its value read as a product mask). */
internal val ProductFilterOption.productBit: Int get() = toProductMask().bits

/** The zoom level from which the option's locations are shown. */
internal val ProductFilterOption.zoomLevel: Int? get() = minZoom

/** Whether the option is selected by default. */
internal val ProductFilterOption.isEnabled: Boolean get() = defaultSelected

/** A quick selection item's checkbox state. */
internal var QuickSelectionItem.enabled: Boolean
    get() = isEnabled
    set(value) {
        isEnabled = value
    }

/**
 * A location layer of a server product filter option: its text stands as the name, with the option's icon, from
 * [minZoom] or [zoomLevel] on.
 */
internal fun LocationLayer(id: String, title: String, icon: String?, productBit: Int, zoomLevel: Int, minZoom: Int?) =
    LocationLayer(id = id, nameKey = title, productMask = productBit, minZoomlevel = minZoom ?: zoomLevel, iconKey = icon)

/** A live map product of a server product filter option. */
internal fun LiveMapProduct(id: String, title: String, icon: String?, productBit: Int, zoomLevel: Int, isClusterable: Boolean) =
    LiveMapProduct(id = id, name = title, prodBitsDecimal = productBit, minZoomlevel = zoomLevel, enabled = isClusterable, iconKey = icon)

/** A quick selection item that switches [layerRef] on. */
internal fun QuickSelectionItem(layerRef: LocationLayer?, enabled: Boolean) =
    QuickSelectionItem(layerRef = layerRef, isEnabled = enabled)

/** The group with [quickSelectionItems] as its items. */
internal fun QuickSelectionGroup.copy(quickSelectionItems: List<QuickSelectionItem>) =
    copy(quickSelectionItem = quickSelectionItems)

/** The live map showing [onlineProducts] (the server's) instead of the configured products. */
internal fun LiveMap.copy(onlineProducts: List<LiveMapProduct>) = copy(products = onlineProducts)
