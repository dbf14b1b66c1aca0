/*
 * Gives the first entry only for lists of two or more, else null.
 */
package talnolor

import de.talnolor.hci.model.StopEntry

object StopBuilderSelector : Function1<List<StopEntry>, StopEntry?> {
    override fun invoke(builders: List<StopEntry>) =
            builders.takeIf { builders.size >= 2 }?.let(List<StopEntry>::first)
}
