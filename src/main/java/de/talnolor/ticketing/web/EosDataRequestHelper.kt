/*
 * Answers customer-data and customer-storage queries from the ticket web screen by routing them to
 * the registered TicketEosConnector. Outcomes go back through screen.sendResultDataOnUiThread.
 * handleQuery validates the query JSON. If the query asks for login and nobody is logged in, it
 * stores the query, opens the login screen and returns. A later login event or ON_RESUME then runs
 * checkLoginTrigger, which replays the stored query or reports no_user. The stored query lives in
 * the companion object, so all instances share it and only one query can wait at a time.
 */
package de.talnolor.ticketing.web

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import de.talnolor.ticketing.EosCustomerCallbacks
import de.talnolor.ticketing.EosLoginEventListener
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.utils.EncryptionUtils
import talnolor.ConnectorRegistry
import talnolor.CustomerStorageCallback
import talnolor.TicketWebFragment3

/**
 * Handles data requests for the eOS customer data and customer storage providers. If a request needs a logged in
 * user, the login screen is shown first and the request is handled again after the login.
 */
class EosDataRequestHelper(context: FragmentActivity, screen: TicketWebFragment3) :
    TicketLifecycleObserver(context, screen), EosLoginEventListener {

    /**
     * Resolved on first use and then kept, even when null, so a connector registered later is not
     * seen by this instance.
     */
    private val connectorLazy = lazy<TicketEosConnector?> {
        ConnectorRegistry.get(TicketEosConnector::class.java)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun checkLoginTrigger() {
        // Both the login callback and ON_RESUME can reach here. Clearing awaitingLogin first means
        // only the first of them replays the query.
        if (awaitingLogin && _pendingProvider != null && _pendingQuery != null) {
            awaitingLogin = false
            val connector = connectorLazy.value
            if (connector != null && connector!!.isUserLoggedIn(activity)) {
                handleQuery(_pendingProvider!!, _pendingQuery!!)
            } else {
                // The hash is rebuilt from the same provider and query, so the web side gets the
                // value handleQuery returned earlier.
                val hash = computeHash(_pendingProvider!!, _pendingQuery!!)
                screen.sendResultDataOnUiThread(hash, _pendingProvider!!, "no_user", null)
            }
            _pendingProvider = null
            _pendingQuery = null
        }
    }

    override fun register() {
        super.register()

        val connector = connectorLazy.value
        if (connector != null){
        connector.addLoginEventListener(this)
        }
    }


    override fun unregister() {
        super.unregister()

        val connector = connectorLazy.value
        if (connector != null){
        connector.removeLoginEventListener(this)
        }
    }

    /**
     * Handles a query for one of the eOS data providers and checks if the user is logged in.
     *
     * @param provider query provider
     * @param query query string in JSON
     * @return result hash
     */
    fun handleQuery(provider: String, query: String): String {
        val data = Gson().fromJson(query, ProviderJsonData::class.java)
        val connector = ConnectorRegistry.get(
            TicketEosConnector::class.java
        )
        // Every result for this query carries this hash. The same provider and query string always
        // give the same MD5, so identical queries share a hash.
        val hash = computeHash(provider, query)
        // Storage queries need key and name, and set also needs value. A missing field is reported
        // as error_query before the connector is even checked.
        if ((provider == "eos_shop_customer_storage"
                    && (data.key == null ||
                    ("set" == data.request && data.value == null) || data.name == null))
        ) {
            screen.sendResultDataOnUiThread(hash, provider, "error_query", null)
            return hash
        }
        if (connector == null) {
            screen.sendResultDataOnUiThread(hash, provider, "no_user", null)
            return hash
        }
        // The query is kept as raw JSON and parsed again when it is replayed.
        if (data.showLoginScreen && !connector.isUserLoggedIn(this.activity)) {
            awaitingLogin = true
            val connector = connectorLazy.value
            if (connector != null){
            connector.showLoginScreen(this.activity, true)
            }
            // The hash is returned at once; the real result is sent only after checkLoginTrigger
            // replays the query.
            _pendingProvider = provider
            _pendingQuery = query
            return hash
        }
        if (provider == "eos_shop_customer_data") {
            if ("get" == data.request) {
                connector.getCustomerData(this.activity, object : EosCustomerCallbacks.EosCustomerDataCallback {})
            } else {
                screen.sendResultDataOnUiThread(hash, provider, "error_query", null)
            }
        } else if (provider == "eos_shop_customer_storage") {
            if ("get" == data.request) {
                // Only the get path hands the hash and provider to its callback, via
                // CustomerStorageCallback.
                connector.getFromCustomerStorage(this.activity, data.name!!, data.key!!, CustomerStorageCallback(this, hash, provider))
            } else if ("set" == data.request) {
                connector.saveIntoCustomerStorage(
                    this.activity,
                    data.name!!,
                    data.key!!,
                    data.value!!,
                    object : EosCustomerCallbacks.EosSaveCustomerStorageCallback {}
                )
            } else if ("delete" == data.request) {
                connector.deleteFromCustomerStorage(
                    this.activity,
                    data.name!!,
                    data.key!!,
                    object : EosCustomerCallbacks.EosDeleteCustomerStorageCallback {}
                )
            }
        } else {
            // Any provider other than the two above is answered with no_provider.
            screen.sendResultDataOnUiThread(hash, provider, "no_provider", null)
        }
        return hash
    }

    override fun onUserLoggedIn() {
        checkLoginTrigger()
    }

    override fun onUserLoggedOut() {
        //do nothing
    }

    companion object {

        private var _pendingProvider: String? = null
        private var _pendingQuery: String? = null
        private var awaitingLogin = false

        /**
         * Concatenates provider and query before hashing, so callers can recompute the hash from
         * the same two strings.
         */
        fun computeHash(provider: String, query: String): String {
            return EncryptionUtils.md5(provider + query)
        }
    }
}
