/*
 * Pairs an id with a list of marker style configs, with value equality and hashing over both.
 */
package de.talnolor.data

public class ContentStyleTemplate(public val id: String, public val markerConfig: List<MapMarkerStyleConfig>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentStyleTemplate) return false

        if (id != other.id) return false
        // List equality compares elements in order, so the same configs in another order are not
        // equal.
        if (markerConfig != other.markerConfig) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + markerConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "ContentStyleTemplate(id=$id, markerConfig=$markerConfig)"
    }
}
