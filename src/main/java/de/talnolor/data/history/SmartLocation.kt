/*
 * Holds a location together with user metadata as a serializable data class that implements
 * SmartLocationCandidate with a non-null location. Equality and hashing go through private
 * file-level functions, so bitmaps compare by content rather than by reference. Drawable lookup
 * uses the interface default first and then the location's own resource.
 */
@file:JvmName("SmartLocationEquality")

package de.talnolor.data.history

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import de.talnolor.data.Location
import de.talnolor.data.MigratingLocationSerializer
import de.talnolor.utils.BitmapSerializer
import de.talnolor.utils.LocationResourceProvider
import de.talnolor.data.json.reflectiveSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import java.util.Objects

@Serializable
data class SmartLocation @JvmOverloads constructor(
    @Serializable(with = MigratingLocationSerializer::class)
    override val location: Location,
    override val alias: String? = null,
    override val iconKey: String? = null,
    @Serializable(with = BitmapSerializer::class)
    override val bitmap: Bitmap? = null,
    override val initials: String? = null,
    override val quickAccessTimestamp: Long? = null,
    override val preferredStations: List<Location> = emptyList()
) : SmartLocationCandidate {

    /**
     * The interface default tries an icon from iconKey, then bitmap, then initials; the provider
     * lookup on the non-null location runs only when that gives null.
     */
    override fun getDrawable(context: Context): Drawable? =
        super.getDrawable(context) ?: LocationResourceProvider(context, location).getDrawable()

    /**
     * The two-argument call resolves to the private file-level equals below, not back to this
     * member, so it does not recurse.
     */
    override fun equals(other: Any?): Boolean = equals(this, other)

    override fun hashCode(): Int = hashCode(this)

    companion object {
        fun serializer(): KSerializer<SmartLocation> = reflectiveSerializer()
    }
}

/**
 * Compares two smart locations, treating bitmaps with the same content as equal.
 */
private fun equals(smartLocation: SmartLocation, other: Any?): Boolean {
    if (smartLocation === other) return true
    if (other !is SmartLocation) return false
    val bitmap = smartLocation.bitmap
    val otherBitmap = other.bitmap
    // Two null bitmaps are equal through ===, and one null against one set is unequal; sameAs
    // compares the pixel content of two set bitmaps.
    val bitmapsEqual = bitmap === otherBitmap || (bitmap != null && otherBitmap != null && bitmap.sameAs(otherBitmap))
    return bitmapsEqual &&
        smartLocation.location == other.location &&
        smartLocation.alias == other.alias &&
        smartLocation.iconKey == other.iconKey &&
        smartLocation.initials == other.initials &&
        smartLocation.quickAccessTimestamp == other.quickAccessTimestamp &&
        smartLocation.preferredStations == other.preferredStations
}

/**
 * Hash code consistent with [equals], leaving out the bitmap.
 */
private fun hashCode(smartLocation: SmartLocation): Int = Objects.hash(
    smartLocation.location,
    smartLocation.alias,
    smartLocation.iconKey,
    smartLocation.initials,
    smartLocation.quickAccessTimestamp,
    smartLocation.preferredStations
)
