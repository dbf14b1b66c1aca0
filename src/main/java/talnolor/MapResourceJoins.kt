package talnolor

import android.content.Context
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.utils.ProductResourceProvider

/*
 * The map markers' names for members that stand under other names: the resource providers' colours and map
 * drawables as properties, and a marker's bitmap from its styled appearance.
 */

/** [ProductResourceProvider.getBackgroundColor] as a property. */
val ProductResourceProvider.backgroundColor: Int get() = getBackgroundColor()

/** [ProductResourceProvider.getForegroundColor] as a property. */
val ProductResourceProvider.foregroundColor: Int get() = getForegroundColor()

/** [LocationResourceProvider.getMapDrawableResource] as a property. */
val LocationResourceProvider.mapDrawableResource: Int get() = getMapDrawableResource()

/** The marker bitmap (with its anchor) drawn for [appearance], as [MarkerBitmapLoader] draws it. */
internal fun Context.createStyledMarkerBitmap(appearance: StyledMarkerAppearance): BitmapAnchor =
    MarkerBitmapLoader(appearance, this).load()

/** [StyledMarkerAppearance.selected] under the marker loader's name. */
val StyledMarkerAppearance.isSelected: Boolean get() = selected

/** [StyledMarkerAppearance.getFirstDrawableResource] as a property. */
val StyledMarkerAppearance.firstDrawableResource: Int? get() = getFirstDrawableResource()

/** The marker size of the style, under the marker loader's name. */
val de.talnolor.data.MapMarkerStyleConfig.size: de.talnolor.data.MarkerSize get() = markerSize
