/*
 * Function object that returns a LiveMapProduct's id as Any.
 */
package talnolor

import de.talnolor.maps.pojo.LiveMapProduct

internal object ProductIdExtractor : Function1<LiveMapProduct, Any> {
    override fun invoke(it: LiveMapProduct): Any {
        return it.id
    }
}
