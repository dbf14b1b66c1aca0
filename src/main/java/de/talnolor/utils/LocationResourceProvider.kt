/*
 * Resolves a drawable resource for a location from its numeric type and optional icon name, in one
 * variant for lists (forMap false) and one for maps (forMap true). getDrawableResId picks the
 * resource in this order: the configured station override, then a lookup by icon name, then fixed
 * type fallbacks, and finally haf_ic_clear. The drawable and bitmap getters all go through that
 * method, so changing the order changes every icon this class returns.
 */
package de.talnolor.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import androidx.core.content.ContextCompat

class LocationResourceProvider(private val context: Context, private val type: Int?, private val iconName: String?) {

    constructor(context: Context, location: Location) : this(context, location.type, location.iconName)

    constructor(context: Context, iconName: String?) : this(context, null, iconName)

    fun getBitmap(): Bitmap? = GraphicUtils.toBitmapOrNull(getDrawable())

    fun getDrawable(): Drawable {
        // A null result from ContextCompat is turned into Resources.NotFoundException instead of
        // being returned.
        val drawable = ContextCompat.getDrawable(context, getDrawableResId(false)) ?: throw Resources.NotFoundException()
        return GraphicUtils.invalidateVectorCache(drawable)!!
    }

    fun getDrawableResId(forMap: Boolean): Int {
        // Halt: Override with generic icon, if configured so
        if (type == 1) {
            val setting = MainConfig.instance.getString("SHOW_PRODUCT_ICON_FOR_STATIONS")
            // A type-1 location gets the generic halt icon unless the config allows product icons
            // here. "ALWAYS" never overrides, "MAPONLY" overrides only the list icon, "NOMAP"
            // overrides only the map icon, and any other value overrides both. Example: with
            // "MAPONLY" and forMap true, the middle clause is false, so the code falls through to
            // the name lookup.
            if ("ALWAYS" != setting && (!forMap || "MAPONLY" != setting) && (forMap || "NOMAP" != setting)) {
                return if (forMap) R.drawable.haf_map_halt else R.drawable.haf_loc_stop
            }
        }

        // Android never assigns 0 as a resource id, so 0 here means no icon was found by name.
        val res = getDrawableResIdByName(forMap)
        if (res != 0) {
            return res
        }

        // Halt
        if (type == 1) {
            return R.drawable.haf_loc_stop
        }

        // Address
        if (type == 2 || type == 101) {
            return R.drawable.haf_loc_addr
        }

        // POI
        if (type == 3) {
            return R.drawable.haf_loc_poi
        }

        // Raw coordinate
        if (type == 4) {
            return R.drawable.haf_loc_coord
        }

        // Hail location
        if (type == 8) {
            return R.drawable.haf_loc_hail
        }

        // Current position
        if (type == 98) {
            return R.drawable.haf_ic_currpos
        }

        // POI Indoor
        if (type == 102) {
            return R.drawable.haf_map_poi_indoor
        }

        return R.drawable.haf_ic_clear
    }

    /**
     * For maps, "haf_map_<iconName>" is tried before "haf_<iconName>". The result is 0 when
     * iconName is null or neither name resolves.
     */
    fun getDrawableResIdByName(forMap: Boolean): Int {
        if (iconName == null) {
            return 0
        }
        var resId = 0
        if (forMap) {
            resId = GraphicUtils.getDrawableResByName(context, "haf_map_${iconName}")
        }
        if (resId == 0) {
            resId = GraphicUtils.getDrawableResByName(context, "haf_${iconName}")
        }

        return resId
    }

    fun getDrawableResource(): Int {
        return getDrawableResId(false)
    }

    fun getMapBitmap(): Bitmap = GraphicUtils.toBitmap(getMapDrawable())

    fun getMapDrawable(): Drawable {
        val drawable = ContextCompat.getDrawable(context, getDrawableResId(true)) ?: throw Resources.NotFoundException()
        return GraphicUtils.invalidateVectorCache(drawable)!!
    }

    fun getMapDrawableResource(): Int {
        return getDrawableResId(true)
    }

}
