package talnolor

import java.io.IOException
import java.net.Socket
import okhttp3.HttpUrl

/**
 * Finds a connection for the exchanges of a call. An already acquired connection is reused if
 * possible, then the pool is asked, and finally a new connection is built over the next route.
 */
class ConnectionFinder(
    private val connectionPool: RealConnectionPool,
    val address: Address,
    private val call: RealCall,
    private val eventListener: EventListener
) {
    private var routeSelector: RouteSelector? = null
    private var routeSelection: RouteSelector.Selection? = null
    private var refusedStreamCount = 0
    private var routeFailureCount = 0
    private var otherFailureCount = 0
    private var nextRouteToTry: Route? = null

    /**
     * Requests other than GET get extensive health checks. Every failure is counted before it is
     * rethrown, and a plain IOException is wrapped in a RouteException.
     */
    fun connectAndProceed(client: OkHttpClient, chain: RealInterceptorChain) = try {
        findHealthyConnection(
            connectTimeout = chain.connectTimeoutMillis(),
            readTimeout = chain.readTimeoutMillis(),
            writeTimeout = chain.writeTimeoutMillis(),
            pingIntervalMillis = client.pingIntervalMillis,
            connectionRetryEnabled = client.retryOnConnectionFailure,
            doExtensiveHealthChecks = chain.request().method != "GET",
        ).newCodec(client, chain)
    } catch (e: RouteException) {
        // Only the last connect exception is counted, so one failed route attempt adds exactly one
        // failure.
        trackFailure(e.lastConnectException)
        throw e
    } catch (e: IOException) {
        trackFailure(e)
        throw RouteException(e)
    }

    /**
     * Finds a connection and returns it if it is healthy. If it is unhealthy the process is repeated
     * until a connection in the pool or a new one can be found in a healthy state.
     */
    @Throws(IOException::class)
    fun findHealthyConnection(
        connectTimeout: Int,
        readTimeout: Int,
        writeTimeout: Int,
        pingIntervalMillis: Int,
        connectionRetryEnabled: Boolean,
        doExtensiveHealthChecks: Boolean
    ): RealConnection {
        // Loops until a candidate passes the health check or no route is left. A candidate that
        // fails the check takes no new exchanges, so it is not handed out again.
        while (true) {
            val candidate = findConnection(
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                writeTimeout = writeTimeout,
                pingIntervalMillis = pingIntervalMillis,
                connectionRetryEnabled = connectionRetryEnabled
            )

            // Confirm that the connection is good.
            if (candidate.isHealthy(doExtensiveHealthChecks)) {
                return candidate
            }

            // If it isn't, take it out of the pool.
            candidate.noNewExchanges()

            // Make sure we have some routes left to try. One example where we may exhaust all the
            // routes would happen if we made a new connection and it immediately is detected as
            // unhealthy.
            if (nextRouteToTry != null) continue

            // If no route selection exists yet, the loop retries, because findConnection can still
            // build one.
            val routesLeft = routeSelection?.hasNext() ?: continue
            if (routesLeft) continue
            val routesSelectionLeft = routeSelector?.hasNext() ?: continue
            if (routesSelectionLeft) continue

            // Reached only when no route is queued and neither the current selection nor the
            // selector has a route left.
            throw IOException("exhausted all routes")
        }
    }

    /**
     * Returns a connection to host a new stream. This prefers the existing connection if it exists,
     * then the pool, finally building a new connection.
     */
    @Throws(IOException::class)
    fun findConnection(
        connectTimeout: Int,
        readTimeout: Int,
        writeTimeout: Int,
        pingIntervalMillis: Int,
        connectionRetryEnabled: Boolean
    ): RealConnection {
        // Checked before any pool lookup or connect, so a canceled call never acquires a
        // connection.
        if (call.isCanceled()) throw IOException("Canceled")

        // Attempt to reuse the call's connection. It is released if it takes no new exchanges
        // or doesn't match the address.
        val callConnection = call.connection // Changes to this may occur without holding the lock.
        if (callConnection != null) {
            var toClose: Socket? = null
            synchronized(callConnection) {
                // The call's connection is released under that connection's lock, and only when it
                // takes no new exchanges or its host or port differs.
                if (callConnection.noNewExchanges || !matchesUrl(callConnection.route().address.url)) {
                    toClose = call.releaseConnectionNoEvents()
                }
            }

            // If the call's connection wasn't released, reuse it. We don't call connectionAcquired()
            // here because we already acquired it.
            if (call.connection != null) {
                // A connection the call still holds was not released, so there is no socket to
                // close.
                check(toClose == null)
                return callConnection
            }

            // The call's connection was released.
            toClose?.closeQuietly()
            // Reported only after the released socket is closed.
            eventListener.connectionReleased(call, callConnection)
        }

        // We need a new connection. Give it fresh stats.
        refusedStreamCount = 0
        routeFailureCount = 0
        otherFailureCount = 0

        // Attempt to get a connection from the pool.
        if (connectionPool.callAcquirePooledConnection(address, call, null, false)) {
            val result = call.connection!!
            eventListener.connectionAcquired(call, result)
            return result
        }

        // Use a route kept from a previous attempt, if there is one.
        val routes: List<Route>?
        val route: Route
        // A queued route is used once. The route list stays null, so the later coalescing lookup
        // gets no route list.
        val reusedRoute = nextRouteToTry
        if (reusedRoute != null) {
            nextRouteToTry = null
            route = reusedRoute
            routes = null
        } else {
            val existingRouteSelection = routeSelection
            if (existingRouteSelection != null && existingRouteSelection.hasNext()) {
                // Use a route from an existing route selection.
                routes = null
                route = existingRouteSelection.next()
            } else {
                // Compute a new route selection.
                val localRouteSelector = routeSelector ?: RouteSelector(
                    address,
                    call.client.routeDatabase,
                    call,
                    eventListener
                ).also { routeSelector = it }
                // The new selection's routes are passed to the second pool lookup and to the
                // coalescing lookup.
                val newRouteSelection = localRouteSelector.next()
                routeSelection = newRouteSelection
                routes = newRouteSelection.routes
                // Checked again after the route selection, before the second pool lookup.
                if (call.isCanceled()) throw IOException("Canceled")

                // Now that we have a set of routes, make another attempt at getting a connection
                // from the pool.
                if (connectionPool.callAcquirePooledConnection(address, call, routes, false)) {
                    val result = call.connection!!
                    eventListener.connectionAcquired(call, result)
                    return result
                }
                route = newRouteSelection.next()
            }
        }

        // Create a connection and assign it to this allocation immediately. This makes it possible
        // for an asynchronous cancel() to interrupt the handshake we're about to do.
        val newConnection = RealConnection(connectionPool, route)
        // Set before connecting and cleared in the finally block, whether connect succeeds or
        // throws.
        call.connectionToCancel = newConnection

        try {
            newConnection.connect(
                connectTimeout = connectTimeout,
                readTimeout = readTimeout,
                writeTimeout = writeTimeout,
                pingIntervalMillis = pingIntervalMillis,
                connectionRetryEnabled = connectionRetryEnabled,
                call = call,
                eventListener = eventListener
            )
        } finally {
            call.connectionToCancel = null
        }

        // The route is recorded as connected only after connect returns without throwing.
        call.client.routeDatabase.connected(newConnection.route())

        // If we raced another call connecting to this host, coalesce the connections.
        if (connectionPool.callAcquirePooledConnection(address, call, routes, true)) {
            val result = call.connection!!
            nextRouteToTry = route
            newConnection.socket().closeQuietly()
            eventListener.connectionAcquired(call, result)
            return result
        }

        // The put and the acquire happen under the new connection's lock, so both take effect as
        // one step.
        synchronized(newConnection) {
            connectionPool.put(newConnection)
            call.acquireConnectionNoEvents(newConnection)
        }

        eventListener.connectionAcquired(call, newConnection)
        return newConnection
    }

    /**
     * Returns false when no failure was tracked. Returns true when no selector exists yet.
     */
    fun hasMoreRoutes(): Boolean {
        // Only a tracked failure makes a retry worthwhile.
        if (refusedStreamCount != 0 || routeFailureCount != 0 || otherFailureCount != 0) {
            // A route is already queued for the next attempt.
            if (nextRouteToTry != null) return true

            // A reusable route is queued, so the next findConnection uses it before the
            // selections.
            val newRouteToTry = getReusableRoute()
            if (newRouteToTry != null) {
                nextRouteToTry = newRouteToTry
                return true
            }
            // More routes left in the current selection.
            if (routeSelection?.hasNext() == true) return true
            // Routes left in other selections to try.
            return routeSelector?.hasNext() ?: true
        }
        return false
    }

    /**
     * If the current call is in a state where its route can be reused, this method will return a
     * non-null route to be used in the next connection retry.
     *
     * @return A [Route] if one can be used for the next connection attempt, or null if a
     * new route needs to be selected.
     */
    fun getReusableRoute(): Route? {
        // Too many failures to retry this route.
        if (refusedStreamCount > 1 || routeFailureCount > 1 || otherFailureCount > 0) return null

        val connection = call.connection ?: return null

        synchronized(connection) {
            // Failures counted on the connection itself rule out its route.
            if (connection.routeFailureCount != 0) return null
            if (!connection.route().address.url.canReuseConnectionFor(address.url)) {
                return null
            }
            return connection.route()
        }
    }

    /**
     * Only host and port are compared. The scheme and the path are ignored.
     */
    fun matchesUrl(url: HttpUrl): Boolean {
        val routeUrl = address.url
        return url.port == routeUrl.port && url.host == routeUrl.host
    }

    /**
     * Records a failure and forgets the queued route, so that later retries can decide whether
     * another route is worth trying.
     */
    fun trackFailure(e: IOException) {
        // Any failure drops the queued route, so hasMoreRoutes must choose again.
        nextRouteToTry = null
        // Refused streams, connection shutdowns and all other errors are counted separately.
        if (e is StreamResetException && e.errorCode == ErrorCode.REFUSED_STREAM) {
            refusedStreamCount++
        } else if (e is ConnectionShutdownException) {
            routeFailureCount++
        } else {
            otherFailureCount++
        }
    }
}
