/*
 * Casts its argument to a list of location parameters and returns the first entry.
 */
package talnolor

import de.talnolor.maps.LocationParams

object LocationIdMapper : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        p1 as List<LocationParams>

        return p1.first()
    }
}
