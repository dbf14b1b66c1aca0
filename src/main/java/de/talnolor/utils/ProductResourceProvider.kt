/*
 * Resolves drawables, bitmaps and colors for a transport product from a product key and a styled
 * icon. Every resource lookup builds an ordered list of candidate names from the key and the app's
 * default product key, then takes the first name that exists in the app package. The secondary
 * constructors normalize their input through initStyle; those built from a ConSection, Product or
 * Journey take the key from the icon's iconResource. When no key is given, drawable lookups return
 * 0 or null, though background color lookup still falls back to the default names.
 */
package de.talnolor.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Journey
import de.talnolor.data.Product
import de.talnolor.data.StyledLine
import de.talnolor.data.StyledProductIcon

import talnolor.DrawableUtils
import kotlin.math.roundToInt

import java.util.LinkedList
import java.util.Locale

open class ProductResourceProvider constructor(
    @JvmField protected val context: Context, icon: StyledProductIcon?,
    private val productKey: String?
) {
    /**
     * A null icon becomes an empty StyledProductIcon, so the color getters never need a null
     * check.
     */
    private val styledIcon: StyledProductIcon = icon ?: StyledProductIcon()
    /**
     * Fixed at construction; it gates every drawable lookup, so a provider without a key never
     * yields the default drawable.
     */
    private val productKeyMissing: Boolean = productKey == null
    private val smallIconSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.haf_prod_icon_small_size)

    constructor(context: Context, conSection: ConSection) : this(
        context,
        initStyle(
            context,
            conSection.icon
        )
    )

    constructor(context: Context, productKey: String?) : this(
        context,
        initStyle(
            context,
            null
        ),
        productKey
    )

    constructor(context: Context, product: Product) : this(
        context,
        initStyle(
            context,
            rmvGetIconWithDarkModeColors(
                product,
                context
            )
        )
    )

    constructor(context: Context, journey: Journey) : this(context, journey.product)
    constructor(context: Context, icon: StyledProductIcon?) : this(
        context,
        icon ?: StyledProductIcon(),
        icon?.iconResource
    )

    /**
     * Returns the first existing drawable among the non-map names, e.g. key "BUS" tries "haf_bus",
     * then "haf_" plus the default key; 0 when none exists or the key is missing.
     */
    val drawableResourceId: Int get() {
        if (!productKeyMissing) {
            for (resource in getResourceNames(false)) {
                val `val` = context.resources.getIdentifier(
                    resource,
                    "drawable",
                    context.packageName
                )
                if (`val` != 0) return `val`
            }
        }
        return 0
    }

    fun getSmallBitmap(): Bitmap? {
        // Scales the resolved drawable to the small icon dimension; a resource id of 0 is passed
        // through when no name matched.
        return if (productKeyMissing) null else GraphicUtils.getScaledBitmapOrNull(
            context,
            drawableResourceId,
            smallIconSize
        )
    }

    @Suppress("DEPRECATION")
    fun getDrawable(): Drawable? {
        if (productKeyMissing) return null
        var drawableRes = 0
        // Repeats the lookup of drawableResourceId so that a miss can return null before anything
        // is loaded.
        for (resource in getResourceNames(false)) {
            val `val` = context.resources.getIdentifier(
                resource,
                "drawable",
                context.packageName
            )
            if (`val` != 0) {
                drawableRes = `val`
                break
            }
        }
        return if (drawableRes != 0) GraphicUtils.invalidateVectorCache(
            DrawableUtils.getDrawable(
                context,
                drawableRes
            )
        ) else null
    }

    /**
     * Scales only downwards and keeps the aspect ratio, e.g. maxHeight 50 and a 200x100 bitmap
     * give ratio 0.5 and a 100x50 result; smaller bitmaps come back unscaled.
     */
    fun getBitmap(maxHeight: Int): Bitmap? {
        return getDrawable()?.let {
            var bitmap = GraphicUtils.toBitmap(it)

            // scale bitmap if needed
            if (bitmap.height > maxHeight) {
                val ratio = maxHeight.toFloat() / bitmap.height
                bitmap = Bitmap.createScaledBitmap(
                    bitmap, (ratio * bitmap.width).roundToInt(),
                    (ratio * bitmap.height).roundToInt(), true
                )
            }

            bitmap
        }
    }

    fun getBorderColor(): Int = styledIcon.borderColor

    fun getForegroundColor(): Int = styledIcon.foregroundColor

    fun getBackgroundColor(): Int {
        // A transparent style background counts as unset; then the first color resource named like
        // the product ("haf_<key>", then the default) is used, and 0 if none exists.
        return styledIcon.backgroundColor.takeIf { it != Color.TRANSPARENT } ?: (getResourceNames(
            false
        )
            .firstNotNullOfOrNull {
                context.resources.getIdentifier(
                    it,
                    "color",
                    context.packageName
                ).takeIf { resourceId -> resourceId != 0 }
            } ?: 0)
        .let {
            DrawableUtils.getColor(
                context,
                it
            )
        }
    }

    open fun getBackgroundResourceKey() : String? {
        return styledIcon.backgroundResource
    }

    /**
     * Prefers map variants: the order is "haf_map_<key>", "haf_<key>", "haf_map_<default>",
     * "haf_<default>".
     */
    val mapDrawableResourceId: Int
        get() {
            if (!productKeyMissing) {
                for (resource in getResourceNames(true)) {
                    val `val` = context.resources.getIdentifier(
                        resource,
                        "drawable",
                        context.packageName
                    )
                    if (`val` != 0) return `val`
                }
            }
            return 0
        }

    fun getShapeDrawable(color: Int): Drawable? {
        // Null when the style has no shape or no drawable "haf_icon_shape_<shape>" exists; the
        // shape is tinted with SRC_ATOP, so only its opaque pixels take the color.
        return styledIcon.shape?.let { shape ->
            GraphicUtils.getDrawableByName(
                context,
                "haf_icon_shape_${
                    shape.name.lowercase(
                        Locale.ROOT
                    )
                }"
            )?.apply {
                colorFilter = PorterDuffColorFilter(
                    styledIcon.backgroundColor.takeIf { it != Color.TRANSPARENT } ?: color,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    fun makeStyledLineFromStyledIcon(lineStyle: TalnolorDataTypes.LineStyle): StyledLine {
        // The copied icon carries the resolved colors rather than the raw style, so a transparent
        // background is replaced by the looked-up color.
        val icon = styledIcon.copy(
            iconResource = productKey.takeIf { it != null && !productKeyMissing },
            foregroundColor = getForegroundColor(),
            backgroundColor = getBackgroundColor(),
            borderColor = getBorderColor()
        )

        // A white background would make the line invisible against a white surface, so the
        // foreground color is used as the line color instead.
        return StyledLine(
            foregroundColor = getForegroundColor(),
            backgroundColor = if (getBackgroundColor() == Color.WHITE) getForegroundColor() else getBackgroundColor(),
            borderColor = getBorderColor(),
            startIcon = icon,
            lineType = lineStyle
        )
    }

    /**
     * Builds candidates in priority order: key names before default names, and map names before
     * plain names when pPreferAlternative is set. The key is lowercased, but the default key
     * string is used as stored.
     */
    private fun getResourceNames(pPreferAlternative: Boolean): LinkedList<String> {
        val result = LinkedList<String>()

        productKey?.let {
            val prodKeyLower = it.lowercase()
            if (pPreferAlternative) {
                result.add("haf_map_$prodKeyLower")
            }
            result.add("haf_$prodKeyLower")
        }

        val defaultName = context.getString(R.string.haf_prodkey_default)
        if (pPreferAlternative) {
            result.add("haf_map_$defaultName")
        }
        result.add("haf_$defaultName")

        return result
    }

    companion object {
        /**
         * Uses the walk product key; getChangeResources below builds the same kind of provider
         * from the same key.
         */
        fun getWalkResources(context: Context) = ProductResourceProvider(
            context,
            context.resources.getString(
                R.string.haf_prodkey_walk
            )
        )

        @JvmStatic
        fun getDefaultResources(context: Context) = ProductResourceProvider(
            context,
            context.resources.getString(
                R.string.haf_prodkey_default
            )
        )

        @JvmStatic
        fun getChangeResources(context: Context) = ProductResourceProvider(
            context,
            context.resources.getString(
                R.string.haf_prodkey_walk
            )
        )
    }
}
