/*
 * Obtains an access token for the web ticket screen from the registered TicketEosConnector. It
 * hands the token or an error code to screen.sendAuthCode under the eos_shop provider.
 * requestToken checks the connector, the token and the login state; when login is allowed, it
 * opens the login screen and waits. checkLoginTrigger, run by a login event or ON_RESUME, retries
 * without showing login again or reports no_user. The waiting flag and the token sit in the
 * companion object and are shared across instances.
 */
package de.talnolor.ticketing.web

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import de.talnolor.ticketing.EosLoginEventListener
import de.talnolor.ticketing.EosTokenListener
import de.talnolor.ticketing.TicketEosConnector
import talnolor.ConnectorRegistry
import talnolor.TicketWebFragment3

internal class EosTicketAuthenticationHelper(context: FragmentActivity, screen: TicketWebFragment3) :
    TicketAuthenticationHelper(context, screen), EosLoginEventListener, EosTokenListener {

    /**
     * Set by cancelRequest, this suppresses error reports until the next requestToken call.
     */
    private var cancelled = false

    private val connectorLazy = lazy<TicketEosConnector?> { ConnectorRegistry.get(TicketEosConnector::class.java) }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun checkLoginTrigger() {
        // Clearing the flag first stops ON_RESUME and onUserLoggedIn from both retrying.
        if (awaitingLogin) {
            awaitingLogin = false
            val connector = connector
            if (connector != null && connector.isUserLoggedIn(activity)) {
                // Passing false means a second failed login ends in no_user instead of opening the
                // login screen again.
                requestToken(pendingToken, false)
            } else {
                reportError("no_user", null)
            }
        }
    }

    override fun register() {
        super.register()
        val connector = connector
        if (connector != null){
        connector.addLoginEventListener(this)
    }
    }

    override fun unregister() {
        super.unregister()
        val connector = connector
        if (connector != null){
        connector.removeLoginEventListener(this)
    }
    }

    override fun requestToken(token: String?, showLoginIfNecessary: Boolean) {
        cancelled = false
        pendingToken = token
        // Unless ConnectorRegistry.isAvailable(3) holds, nothing is requested or reported.
        if (ConnectorRegistry.isAvailable(3)) {
            if (connector == null) {
                reportError("no_shop", null)
            } else if (token == null) {
                reportError("error", null)
            } else {
                val connector = connector
                if (connector != null && connector.isUserLoggedIn(activity)) {
                    val connector = connector
                    if (connector != null){
                    connector.requestAccessToken(activity, token, this)
                }
                } else if (showLoginIfNecessary) {
                    awaitingLogin = true
                    val connector = connector
                    if (connector != null){
                    connector.showLoginScreen(activity, true)
                }
                } else {
                    reportError("no_user", null)
                }
            }
        }
    }

    override fun cancelRequest() {
        cancelled = true
    }

    /**
     * Clears pendingToken in every case, even when cancelled suppresses the report, so a later
     * retry finds no token.
     */
    fun reportError(errorCode: String?, errorMessage: String?) {
        if (!cancelled) {
            screen.sendAuthCode("eos_shop", pendingToken, errorCode, errorMessage)
        }
        pendingToken = null
    }

    /**
     * Reads the lazily resolved connector; a null result stays cached for this instance.
     */
    private val connector: TicketEosConnector?
        get() = connectorLazy.value

    override fun onUserLoggedIn() {
        checkLoginTrigger()
    }

    override fun onUserLoggedOut() {
        // Any logout is reported as no_user unless cancelled is set.
        reportError("no_user", null)
    }

    companion object {

        private var awaitingLogin = false
        private var pendingToken: String? = null
    }
}
