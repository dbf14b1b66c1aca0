package talnolor

import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

object ConnectionRequestModifier : (Resource2) -> Unit {
    override fun invoke(modify: Resource2) {
        // The start location is captured first because the next call overwrites it; this swaps
        // start and target.
        val startLocation = (modify.params as TalnolorConnectionRequestParams?)?.getStartLocation()

        (modify.params as TalnolorConnectionRequestParams?)?.setStartLocation(
            (modify.params as TalnolorConnectionRequestParams?)!!.getTargetLocation()
        )

        (modify.params as TalnolorConnectionRequestParams?)?.setTargetLocation(startLocation)
    }
}
