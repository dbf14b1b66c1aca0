/*
 * Swaps the start and target locations of the request parameters in place; when data is null,
 * every step is skipped.
 */
package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

object ConnectionRequestModifier : (Resource2<TalnolorConnectionRequestParams?>) -> Unit {
    override fun invoke(modify: Resource2<TalnolorConnectionRequestParams?>) {
        // The start is saved first because the next step overwrites it.
        val startLocation = modify.data?.getStartLocation()

        modify.data?.setStartLocation(
            (modify.data as TalnolorConnectionRequestParams?)!!.getTargetLocation()
        )

        modify.data?.setTargetLocation(startLocation)
    }
}
