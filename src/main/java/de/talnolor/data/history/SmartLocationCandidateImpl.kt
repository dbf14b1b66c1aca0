/*
 * A serializable data class holding a smart location whose location may be missing. Its copy
 * constructor turns any SmartLocationCandidate into this class, and equality and hashing follow
 * the seven property values rather than the class. Location fields, including each entry of
 * preferredStations, use MigratingLocationSerializer, and the bitmap uses BitmapSerializer.
 * toSmartLocation yields a SmartLocation only once a location is present.
 */
package de.talnolor.data.history

import android.graphics.Bitmap

import de.talnolor.data.Location
import de.talnolor.data.MigratingLocationSerializer
import de.talnolor.utils.BitmapSerializer

import de.talnolor.data.json.reflectiveSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class SmartLocationCandidateImpl(
    @Serializable(with = MigratingLocationSerializer::class) override val location: Location? = null,
    override val alias: String? = null,
    override val iconKey: String? = null,
    @Serializable(with = BitmapSerializer::class) override val bitmap: Bitmap? = null,
    override val initials: String? = null,
    override val quickAccessTimestamp: Long? = null,
    override val preferredStations: List<@Serializable(with = MigratingLocationSerializer::class) Location> = listOf(),
) : SmartLocationCandidate {

    /**
     * Builds an instance from any SmartLocationCandidate implementation; putSmartLocationCandidate
     * uses it when handed a candidate of another class.
     */
    constructor(smartLocation: SmartLocationCandidate) : this(
        smartLocation.location,
        smartLocation.alias,
        smartLocation.iconKey,
        smartLocation.bitmap,
        smartLocation.initials,
        smartLocation.quickAccessTimestamp,
        smartLocation.preferredStations,
    )

    /**
     * Any SmartLocationCandidate with the same seven values counts as equal, not only instances of
     * this class; the bitmap comparison uses Bitmap's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SmartLocationCandidate -> false
            location != other.location -> false
            alias != other.alias -> false
            iconKey != other.iconKey -> false
            bitmap != other.bitmap -> false
            initials != other.initials -> false
            quickAccessTimestamp != other.quickAccessTimestamp -> false
            preferredStations != other.preferredStations -> false
            else -> true
        }
    }

    /**
     * Combines the same seven fields that equals compares, with multiplier 31 and null counted as
     * 0, so equal candidates hash alike.
     */
    override fun hashCode(): Int {
        var result = location?.hashCode() ?: 0
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (iconKey?.hashCode() ?: 0)
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + (initials?.hashCode() ?: 0)
        result = 31 * result + (quickAccessTimestamp?.hashCode() ?: 0)
        result = 31 * result + preferredStations.hashCode()
        return result
    }

    /**
     * Returns null when location is null, because SmartLocation needs a non-null location; every
     * other field is passed through unchanged.
     */
    fun toSmartLocation(): SmartLocation? {
        return location?.let {
            SmartLocation(
                location = it,
                alias = alias,
                iconKey = iconKey,
                bitmap = bitmap,
                initials = initials,
                quickAccessTimestamp = quickAccessTimestamp,
                preferredStations = preferredStations
            )
        }
    }

    companion object {
        /**
         * Supplies the serializer through reflectiveSerializer; the Bundle helpers use it to write
         * and read JsonParcel payloads.
         */
        fun serializer(): KSerializer<SmartLocationCandidateImpl> = reflectiveSerializer()
    }
}
