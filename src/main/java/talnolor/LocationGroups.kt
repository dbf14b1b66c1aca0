package talnolor

import de.talnolor.data.Location

object LocationGroups {
    /**
     * Every location whose type is not 9 shares the single key UNGROUPED.
     */
    fun groupKey(location: Location): String {
        // locations of type 9 are grouped by their provider
        return if (location.type == 9) {
            "mcp_" + location.provider
        } else "UNGROUPED"
    }
}
