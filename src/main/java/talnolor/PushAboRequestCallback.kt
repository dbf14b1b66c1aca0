package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Callback used in conjunction with [AboConnectionResolver] which provides a new connections
 * that is used along with the [reqParams] of the pushAbo in the given [callback]
 */
class PushAboRequestCallback(
    private val loader: PushAboLoader,
    private val callback: PushAboLoader.ParamsCallback,
) :
    AboConnectionResolver.ResultListener {

    override fun onNotFound() {

        // The cast throws ClassCastException if the loader holds any other kind of push abo.
        val conAbo = loader.pushAbo as ConnectionPushAbo

        loader.reqParams = TalnolorConnectionRequestParams(conAbo.reqParams)
        loader.reqParams?.date = loader.calculateDate()

        // The callback gets a new params object built from loader.reqParams, not the instance the
        // loader keeps.
        callback.onParamsLoaded(TalnolorConnectionRequestParams(loader.reqParams!!))
    }

    override fun onFound(connection: Connection, requestParams: TalnolorConnectionRequestParams) {

        val conAbo = loader.pushAbo as ConnectionPushAbo

        // Params are rebuilt from the abo's stored params plus the found connection.
        loader.reqParams = TalnolorConnectionRequestParams.createForConnection(conAbo.reqParams, connection)
        loader.reqParams?.date = loader.calculateDate()

        callback.onParamsLoaded(TalnolorConnectionRequestParams(loader.reqParams!!))
    }

}
