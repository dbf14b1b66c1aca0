/*
 * Represents one styled route segment whose geometry arrives either as a point list or as a
 * Google-encoded polyline string. The encoded string is fixed at construction, and points are
 * decoded from it lazily when no list was given. Equality and the JSON form both rely on that
 * string.
 */
package de.talnolor.data

import de.talnolor.utils.GooglePolylineUtils
import kotlinx.serialization.Serializable

@Serializable(with = GisRouteSegmentGoogleCodingSerializer::class)
class GisRouteSegment(
    pointsSequence: List<GeoPoint>?,
    val style: StyledLine?,
    val locations: Map<Int, Location>?,
    private val googleCoddedPoly: String?
) {
    /**
     * Decodes the string only if no point list was passed, and only on first access.
     */
    val gisRoute: List<GeoPoint> by lazy {
        pointsSequence ?: GooglePolylineUtils.decode(googleCoddedPoly)
    }

    /**
     * Runs before googleCodedPoly is initialized, so encoding never starts with both sources null.
     * Failing the check throws IllegalArgumentException.
     */
    init {
        require(pointsSequence != null || googleCoddedPoly != null) {
            "at least one of the following params must be defined: pointsSequence, googleCoddedPoly"
        }
    }

    /**
     * When only points were given, this forces gisRoute and encodes it during construction.
     */
    val googleCodedPoly = googleCoddedPoly ?: GooglePolylineUtils.encode(gisRoute)

    /**
     * The locations map is optional here.
     */
    constructor(pointsSequence: List<GeoPoint>, line: StyledLine?, map: Map<Int, Location>? = null) : this(pointsSequence, line, map, null)

    /**
     * The locations map must be passed explicitly here, even if null.
     */
    constructor(googleCoddedPoly: String, line: StyledLine?, map: Map<Int, Location>?) : this(null, line, map, googleCoddedPoly)

    // Equality and hash code compare the encoded polyline, not the way the route was given
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GisRouteSegment) return false

        if (style != other.style) return false
        if (locations != other.locations) return false
        if (googleCodedPoly != other.googleCodedPoly) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with 31 as the multiplier.
     */
    override fun hashCode(): Int {
        var result = style?.hashCode() ?: 0
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + (googleCodedPoly?.hashCode() ?: 0)
        return result
    }
}
