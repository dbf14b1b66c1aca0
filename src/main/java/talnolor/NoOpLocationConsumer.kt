/*
 * Location callback that ignores every location it receives.
 */
package talnolor

import de.talnolor.data.Location

object NoOpLocationConsumer : (Location) -> Unit {
    override fun invoke(location: Location) = Unit
}
