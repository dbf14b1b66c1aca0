/*
 * Describes how a map marker looks: a list of drawables with optional colors, plus style, type,
 * selection, disabled state, cluster size and an optional bookee count.
 * MarkerAppearanceFactory.create picks the drawables in this order of checks. A cluster uses the
 * style's cluster icon. A PROD overlay without an explicit resource uses up to three product icons
 * taken from the location's product mask. A station type uses the location icon with cluster badge
 * colors. Otherwise an explicit resource is used. DrawableAppearanceFactory builds the per-product
 * and per-location entries, swapping in "_disabled" drawables when they exist.
 */
package talnolor

import android.content.Context
import android.graphics.Color
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.MapMarkerOverlayMode
import de.talnolor.data.MapMarkerStyleConfig
import de.talnolor.maps.LocationParams
import de.talnolor.maps.LocationParamsType
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.ProductResourceProvider
import talnolor.ClusterIconStyle.ClusterColors

data class StyledMarkerAppearance(
    val drawables: List<DrawableAppearance>,
    val style: MapMarkerStyleConfig,
    val markerType: LocationParamsType,
    val applyAccessibilityPadding: Boolean = true,
    val selected: Boolean = false,
    val disabled: Boolean = false,
    val clusterSize: Int = 1,
    val stationBookeeCount: Int? = null
) {
    /**
     * Returns null both when the list is empty and when the first entry has resource id 0.
     */
    fun getFirstDrawableResource(): Int? {
        return drawables.firstOrNull()?.drawable?.takeIf { it != 0 }
    }

    /**
     * A null color means that no color is set for that part.
     */
    data class DrawableAppearance(val drawable: Int, val backgroundColor: Int?, val foregroundColor: Int?) {

        companion object DrawableAppearanceFactory {
            /**
             * The drawable and colors come from ProductResourceProvider for the key. When
             * disabled, the name "haf_map_<key>_disabled" is looked up, for example
             * "haf_map_bus_disabled" for key "bus". It is used only when the lookup finds a
             * resource (a non-zero id); otherwise the normal drawable stays.
             */
            fun create(context: Context, productIconKey: String, disabled: Boolean): DrawableAppearance {
                val productResourceProvider = ProductResourceProvider(context, productIconKey)
                var drawableAppearance = DrawableAppearance(
                    productResourceProvider.mapDrawableResourceId,
                    productResourceProvider.backgroundColor,
                    productResourceProvider.foregroundColor
                )
                if(disabled) {
                    val drawableId = GraphicUtils.getDrawableResByName(
                        context,
                        "haf_map_${productIconKey}_disabled"
                    )
                    if(drawableId != 0) {
                        drawableAppearance = drawableAppearance.copy(drawable = drawableId)
                    }
                }
                return drawableAppearance
            }

            /**
             * Works like create, but reads from the location. Transparent icon colors become null
             * so they count as unset, and the disabled name is built from location.iconName.
             */
            fun createForLocation(location: Location, context: Context, disabled: Boolean): DrawableAppearance {
                val locationResourceProvider = LocationResourceProvider(context, location)
                var drawableAppearance = DrawableAppearance(
                    locationResourceProvider.mapDrawableResource,
                    location.icon?.backgroundColor?.takeIf { it != Color.TRANSPARENT },
                    location.icon?.foregroundColor?.takeIf { it != Color.TRANSPARENT }
                )
                if(disabled) {
                    val drawableId = GraphicUtils.getDrawableResByName(
                        context,
                        "haf_map_${location.iconName}_disabled"
                    )
                    if(drawableId != 0) {
                        drawableAppearance = drawableAppearance.copy(drawable = drawableId)
                    }
                }
                return drawableAppearance
            }
        }
    }

    companion object MarkerAppearanceFactory {
        fun create(context: Context, locationParams: LocationParams, style: MapMarkerStyleConfig, disabled: Boolean): StyledMarkerAppearance {
            // Each branch gives a list or null, and only null falls back to createForLocation
            // below. The cluster branch gives an empty list when the style has no clusterIcon, so
            // that marker gets no drawables at all.
            val drawableAppearance = (if (locationParams.type == LocationParamsType.CLUSTER) {
                style.clusterIcon?.let {
                    val productIconProvider = ProductResourceProvider(context, it)
                    listOf(
                        DrawableAppearance(
                            productIconProvider.mapDrawableResourceId,
                            productIconProvider.backgroundColor,
                            productIconProvider.foregroundColor
                        )
                    )
                } ?: emptyList()
            } else if(style.overlayMode == MapMarkerOverlayMode.PROD && locationParams.resource == 0) {
                // Splits the product mask into single-bit values, starting from the lowest bit.
                // Example: a mask of 10 gives [2, 8], and the loop stops at 16, which is greater
                // than 10. A mask of 0 runs once and gives an empty list.
                val productBits = mutableListOf<Int>()
                val productProd = locationParams.location.productMask

                var current = 1
                do {
                    if (productProd and current != 0) {
                        productBits.add(current)
                    }
                    // The current != 0 check ends the loop once the shift pushes the bit out of
                    // the Int.
                    current = current shl 1
                } while (current <= productProd && current != 0)
                val prodgroupKeys = context.resources.getStringArray(R.array.haf_prodgroup_keys)
                // Each bit maps to the key at the same index in haf_prodgroup_bitfields,
                // considering only entries that are a single bit. Bits with no match get
                // haf_prodkey_default. The keys array must be at least as long as the bitfields
                // array.
                val productResources = productBits.map {
                    context.resources.getIntArray(R.array.haf_prodgroup_bitfields)
                        .mapIndexed { index, i ->
                            i to prodgroupKeys[index]
                        }.filter { Integer.bitCount(it.first) == 1 }
                        .find { m ->
                            m.first == it
                        }?.let {
                            it.second
                        } ?: context.getString(R.string.haf_prodkey_default)

                }.distinct().take(3).map { 
                    DrawableAppearance.create(context, it, disabled)
                }.filter { it.drawable != 0 }
                // An empty list becomes null, so this case also falls back to the location icon.
                productResources.takeIf { it.isNotEmpty() }
            } else if(locationParams.type == LocationParamsType.RMV_MCP_STATION) {
                val stationLocation = locationParams.location
                listOf(
                    DrawableAppearance(
                        LocationResourceProvider(context, stationLocation).mapDrawableResource,
                        ClusterColors.getBadgeColor(context, stationLocation),
                        ClusterColors.getTextColor(context, stationLocation)
                    )
                )
            } else if(locationParams.resource != 0) {
                // The colors are 0 rather than null, so downstream code sees them as set, with
                // value 0.
                listOf(DrawableAppearance(locationParams.resource, 0, 0))
            } else {
                null
            }) ?: listOf(
                DrawableAppearance.createForLocation(locationParams.location, context, disabled)
            )

            // Accessibility padding is always on. Disabled is cleared for location type 9, and
            // clusterSize counts the clustered locations.
            return StyledMarkerAppearance(
                drawableAppearance,
                style,
                locationParams.type,
                true,
                locationParams.selected,
                disabled && locationParams.location.type != 9,
                locationParams.clusteredLocations.size,
                try {
                    // For this provider the count is the number of child locations. Otherwise it
                    // is the CURRENTLY_AVAILABLE_BOOKEES property, which is null when missing. A
                    // value that toInt cannot parse throws, and the catch turns that into null.
                    if(locationParams.location.provider == "stadtmobil") {
                        locationParams.location.childLocations.size
                    } else {
                        locationParams.location.contentStyle?.properties?.get("CURRENTLY_AVAILABLE_BOOKEES")?.toInt()
                    }
                } catch (ex: Exception) {
                    null
                })
        }
    }
}
