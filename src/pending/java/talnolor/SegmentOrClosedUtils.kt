/*
 * Helpers for entries holding either a ListSegment or the closed marker. The marker is matched by
 * identity, and asSegment throws on it.
 */
package talnolor

object SegmentOrClosedUtils {
    @JvmStatic
    inline fun of(entry: Any?): Any? = entry

    @JvmStatic
    inline fun isClosedMarker(entry: Any?): Boolean = entry === SegmentMarkers.closed()

    @JvmStatic
    inline val Any?.asSegment: ListSegment
        get() = if (this === SegmentMarkers.closed()) {
            error("Does not contain segment")
        } else {
            this as ListSegment
        }

}
