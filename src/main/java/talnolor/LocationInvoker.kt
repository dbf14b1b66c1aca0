/*
 * Binds a location to a callback so it can run later without arguments.
 */
package talnolor

import de.talnolor.data.Location

internal class LocationInvoker(private val callback: (Location) -> Unit, private val location: Location): () -> Unit {
    override fun invoke() {
        callback.invoke(location)
    }
}
