/*
 * Wraps a connection search listener so that request outcomes are recorded in a shared cache keyed
 * by the request parameters. Callbacks reach the wrapped listener only while the cache is active.
 * Cancel, error, connections-changed and connection-found events each put a CachedCall under
 * requestParams. Start, stop and finished notifications are forwarded but never cached. Each cache
 * write happens before the active check, so outcomes are recorded even when nothing is listening.
 */
package talnolor

import de.talnolor.data.Connection
import de.talnolor.data.ConnectionHolder
import de.talnolor.data.request.RequestError
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

class CachingConnectionRequestListener(
    @JvmField val requestCache: LastConnectionRequestCache,
    @JvmField val requestParams: TalnolorConnectionRequestParams,
    delegate: ConnectionSearch.Listener,
) : ConnectionRequestListener {
    /**
     * Held as the general ConnectionRequestListener type, although the constructor takes a
     * ConnectionSearch.Listener.
     */
    @JvmField
    val delegate: ConnectionRequestListener = delegate

    override fun onCancel() {
        requestCache.results.put(requestParams, LastConnectionRequestCache.CachedCall(LastConnectionRequestCache.Event.OnCancel))
        // The active flag is read at call time, so an inactive cache only records the cancel.
        if (requestCache.active) delegate.onCancel()
    }

    override fun onRequestStarted(type: ConnectionRequestListener.RequestType?) {
        if (requestCache.active) delegate.onRequestStarted(type)
    }

    override fun onRequestStopped(type: ConnectionRequestListener.RequestType?) {
        if (requestCache.active) delegate.onRequestStopped(type)
    }

    override fun onError(requestError: RequestError?) {
        requestCache.results.put(requestParams, LastConnectionRequestCache.CachedCall(LastConnectionRequestCache.Event.OnError, requestError))
        if (requestCache.active) delegate.onError(requestError)
    }

    override fun onConnectionsChanged(
        type: ConnectionRequestListener.RequestType?,
        newHolder: ConnectionHolder?,
    ) {
        requestCache.results.put(requestParams, LastConnectionRequestCache.CachedCall(LastConnectionRequestCache.Event.OnConnectionsChanged, type, newHolder))
        if (requestCache.active) delegate.onConnectionsChanged(type, newHolder)
    }

    override fun onConnectionFound(
        holder: ConnectionHolder?,
        connection: Connection,
    ) {
        // The CachedCall takes connection before holder, the reverse of this callback's parameter
        // order.
        requestCache.results.put(requestParams, LastConnectionRequestCache.CachedCall(LastConnectionRequestCache.Event.OnConnectionFound, connection, holder))
        if (requestCache.active) delegate.onConnectionFound(holder, connection)
    }

    override fun onRequestsFinished() {
        if (requestCache.active) delegate.onRequestsFinished()
    }
}
