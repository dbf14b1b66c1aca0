/*
 * Holds one journey matched to a location, with its stops, static attributes and a timed track of
 * geo points, timestamps and directions, and turns that track into a position and heading for a
 * given time. findGeoPoint reads the offset set by setOffset to place the relative timestamps on
 * the caller's time scale, and it stores the last position and heading it found so that later
 * calls can reuse them. The offset and cached values stay out of serialization, equality and
 * hashing.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
class MatchingJourney(
    val journey: Journey,
    val firstStop: Stop?,
    val lastStop: Stop?,
    val previousStop: Stop? = null,
    val nextStop: Stop? = null,
    val distance: Int = 0,
    val heading: Int = 0,
    val operationDays: List<JourneyProperty<OperationDays>>? = null,
    val journeyDate: MyCalendar? = null,
    val isBase: Boolean = false,
    val hasHimMessages: Boolean = false,
    val geoPoints: List<GeoPoint> = emptyList(),
    val timestamps: List<Int> = emptyList(),
    val directions: List<Int> = emptyList(),
) {

    /**
     * Added to every entry of timestamps before comparing with the requested time, so the same
     * track can be placed on different time bases; it stays 0 until setOffset is called.
     */
    @Transient
    private var offset = 0L

    /**
     * The last non-null position found with extrapolation on; it is what calls with extrapolation
     * off return.
     */
    @Transient
    private var cachedPoint: GeoPoint? = null

    /**
     * The last heading taken from directions (or the heading fallback), starting at 0; it is used
     * whenever a call does not interpolate a new heading.
     */
    @Transient
    private var cachedHeading: Int? = 0

    /**
     * Interpolates the position at [time] between the timed geo points, falling back to the journey's
     * position, the last known point or the previous stop. The heading is written to [headingOut] if given.
     */
    fun findGeoPoint(time: Long, headingOut: IntArray?, extrapolate: Boolean): GeoPoint? {
        var interpolated = false
        val point: GeoPoint?
        if (extrapolate) {
            var relevantPoint: GeoPoint? = null
            if (timestamps.isNotEmpty()) {
                var timestamp: Long = 0
                // Each step checks the segment from the previous timestamp to the current one, and
                // the loop stops at the first segment that contains time; with offset 100,
                // timestamps [0, 10] and latitudes 0 and 1000, time 105 gives 0 + 5 * 1000 / 10 =
                // 500.
                for (i in timestamps.indices) {
                    val nextTimestamp: Long = offset + timestamps[i]
                    // Index 0 only sets the start of the first segment, and indexes without a
                    // matching geo point are skipped, so i - 1 and i are always valid geoPoints
                    // indexes.
                    if (i in 1 until geoPoints.size) {
                        if (timestamp <= time && time <= nextTimestamp) {
                            val prevPoint: GeoPoint = geoPoints[i - 1]
                            val nextPoint: GeoPoint = geoPoints[i]
                            // Equal timestamps would divide by zero, so the later point is used as
                            // is; otherwise the arithmetic is done in Long and truncated toward
                            // zero by integer division.
                            relevantPoint = if (nextTimestamp == timestamp) nextPoint else GeoPoint(
                                (prevPoint.latitudeE6 + (time - timestamp) * (nextPoint.latitudeE6 - prevPoint.latitudeE6) / (nextTimestamp - timestamp)).toInt(),
                                (prevPoint.longitudeE6 + (time - timestamp) * (nextPoint.longitudeE6 - prevPoint.longitudeE6) / (nextTimestamp - timestamp)).toInt(),
                            )
                            if (!headingOut.isNullOrEmpty() && i < directions.size) {
                                // A negative direction falls back to the journey's heading.
                                val direction = directions[i].takeIf { it >= 0 } ?: heading
                                headingOut[0] = direction
                                cachedHeading = direction
                                // Set only when a heading was actually written, so the cached
                                // heading does not overwrite it below.
                                interpolated = true
                            }
                            break
                        }
                    }
                    timestamp = nextTimestamp

                }
            }
            // Fallback order: the interpolated point, the journey's own position, the last cached
            // point, then the previous stop's location.
            point = relevantPoint ?: journey.position ?: cachedPoint ?: previousStop?.location?.geoPoint
            if (point != null) this.cachedPoint = point
            cachedHeading?.let {
                if (!interpolated && !headingOut.isNullOrEmpty()) {
                    headingOut[0] = it
                }
            }
        } else {
            cachedHeading?.let {
                if (!headingOut.isNullOrEmpty()) {
                    headingOut[0] = it
                }
            }
            // With extrapolation off, the track is not searched and only the cached point is
            // returned, which is null until an extrapolating call has found one.
            point = cachedPoint;
        }
        return point
    }

    fun setOffset(offset: Long) {
        this.offset = offset
    }

    /**
     * Compares only the constructor properties; offset and the cached values are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchingJourney) return false

        if (journey != other.journey) return false
        if (firstStop != other.firstStop) return false
        if (lastStop != other.lastStop) return false
        if (previousStop != other.previousStop) return false
        if (nextStop != other.nextStop) return false
        if (distance != other.distance) return false
        if (heading != other.heading) return false
        if (operationDays != other.operationDays) return false
        if (journeyDate != other.journeyDate) return false
        if (isBase != other.isBase) return false
        if (hasHimMessages != other.hasHimMessages) return false
        if (geoPoints != other.geoPoints) return false
        if (timestamps != other.timestamps) return false
        if (directions != other.directions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = journey.hashCode()
        result = 31 * result + (firstStop?.hashCode() ?: 0)
        result = 31 * result + (lastStop?.hashCode() ?: 0)
        result = 31 * result + (previousStop?.hashCode() ?: 0)
        result = 31 * result + (nextStop?.hashCode() ?: 0)
        result = 31 * result + distance
        result = 31 * result + heading
        result = 31 * result + (operationDays?.hashCode() ?: 0)
        result = 31 * result + (journeyDate?.hashCode() ?: 0)
        result = 31 * result + (if (isBase) 1 else 0)
        result = 31 * result + (if (hasHimMessages) 1 else 0)
        result = 31 * result + geoPoints.hashCode()
        result = 31 * result + timestamps.hashCode()
        result = 31 * result + directions.hashCode()
        return result
    }

    override fun toString(): String {
        return "MatchingJourney(journey=$journey, firstStop=$firstStop, lastStop=$lastStop, previousStop=$previousStop, nextStop=$nextStop, distance=$distance, heading=$heading, operationDays=$operationDays, journeyDate=$journeyDate, isBase=$isBase, hasHimMessages=$hasHimMessages, geoPoints=$geoPoints, timestamps=$timestamps, directions=$directions)"
    }

}
