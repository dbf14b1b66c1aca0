/*
 * Describes a push subscription for one region; copies keep the region name, and equality and
 * hashing look only at regionId.
 */
package de.talnolor.data

data class RegionPushAbo(var regionId: Int) : PushAbo() {

    override var id: String = ""

    var regionName: String? = null

    override fun createCopy(): PushAbo {
        val copy = RegionPushAbo(regionId)
        copy.regionName = regionName

        return copyTo(copy)
    }

    /**
     * Two instances with the same regionId are equal even when id or regionName differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionPushAbo) return false

        return regionId == other.regionId
    }

    override fun hashCode(): Int {
        return regionId.hashCode()
    }

    /**
     * Reports the region name as the start location, null until it is set.
     */
    override val startLocationName: String?
        get() = regionName
}
