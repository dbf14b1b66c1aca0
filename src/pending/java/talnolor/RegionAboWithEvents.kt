/*
 * A data class that pairs a RegionPushAbo with its event list, overriding both base properties.
 */
package talnolor

import de.talnolor.data.RegionPushAbo

data class RegionAboWithEvents (override val abo: RegionPushAbo, override val events: ArrayList<*>) : RegionAboBase()
