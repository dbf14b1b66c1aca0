/*
 * Stores the given request parameters in the shared params holder and starts the search at once,
 * with false as its argument, only when the start mode is ANY_INPUT.
 */
package talnolor

import de.talnolor.app.MainConfig
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class RequestAndShowAction(
    private val requestActions: ConnectionRequestActions,
    private val requestParams: TalnolorConnectionRequestParams,
) : Function0<Unit> {

    override fun invoke() {
        requestActions.paramsHolder.setParams(requestParams)
        val actions = requestActions
        if (actions.startMode == MainConfig.TripSearchStartMode.ANY_INPUT)
            actions.startSearch(false)
    }
}
