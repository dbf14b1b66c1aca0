/*
 * Holds a styled polyline built from either a point list or a Google-encoded string. It keeps
 * whichever form it was given and derives the other lazily on first access. Equality and hashing
 * both go through the encoded string, so the two forms compare alike.
 */
package de.talnolor.model

import de.talnolor.utils.decodeGooglePolyline
import de.talnolor.utils.encodeGooglePolyline
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Class to store a polyline from a GIS service
 */
@Serializable(with = GisPolylineGoogleCodingSerializer::class)
class GisPolyline private constructor(
    points: List<GeoPoint>?,
    val style: StyledLine?,
    val locations: Map<Int, @Contextual Location>,
    googleCodedPoly: String? = null
) {

    init {
        // Only the private constructor can pass both as null, because each public constructor
        // supplies one form; this check guards that path.
        require(points != null || googleCodedPoly != null) { "at least one of the following parameters must be defined: points, googleCodedPoly" }
    }

    /**
     * creates the polyline
     * @param pointsSequence a sequence of the polyline geopoints
     * @param style the style of the polyline
     * @param locations locations connected with the polyline (train stations etc.)
     */
    constructor(
        pointsSequence: List<GeoPoint>,
        style: StyledLine?,
        locations: Map<Int, @Contextual Location> = mapOf()
    ) : this(points = pointsSequence, style = style, locations = locations)

    /**
     * creates the polyline
     * @param googleCodedPoly the polyline as a google coded String
     * @param style the style of the polyline
     * @param locations locations connected with the polyline (train stations etc.)
     */
    constructor(
        googleCodedPoly: String,
        style: StyledLine?,
        locations: Map<Int, @Contextual Location> = mapOf()
    ) : this(points = null, style = style, locations = locations, googleCodedPoly = googleCodedPoly)

    /**
     * The polyline
     */
    val points by lazy {
        // Inside this initializer, points names the constructor parameter, not the property. When
        // that parameter is null, the check in init guarantees the encoded string exists.
        points ?: decodeGooglePolyline(googleCodedPoly!!)
    }

    /**
     * Returns the points as a google coded String
     */
    internal val googleCodedPoly: String by lazy {
        // This is the same fallback in the other direction: a string given at construction is
        // reused, otherwise the points are encoded once and cached.
        googleCodedPoly ?: encodeGooglePolyline(points!!)
    }

    /**
     * Comparing the encoded string forces encoding on point-built instances. A polyline built from
     * points therefore equals one built from the string those points encode to.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GisPolyline) return false

        if (style != other.style) return false
        if (locations != other.locations) return false
        if (googleCodedPoly != other.googleCodedPoly) return false

        return true
    }

    /**
     * It uses the same three fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = style?.hashCode() ?: 0
        result = 31 * result + locations.hashCode()
        result = 31 * result + googleCodedPoly.hashCode()
        return result
    }
}
