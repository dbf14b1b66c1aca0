/*
 * Declares what a ticketing backend must provide to the app. It opens its screens from an
 * Activity, reports login state, issues access tokens, and reads or writes customer data.
 * Implementations are looked up through ConnectorRegistry, and the web helpers treat a missing one
 * as an unavailable shop. Results reach callers through suspend functions, through listener
 * objects passed with the call, or through callback objects from EosCustomerCallbacks. The helpers
 * register login listeners here to learn when a login screen they opened has finished.
 */
package de.talnolor.ticketing

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import de.talnolor.data.TariffProductData

abstract class TicketEosConnector {

    /**
     * Values for the ticketsType argument of showTicketsScreen.
     */
    companion object {
        const val TICKETS_ALL = 0
        const val TICKETS_PURCHASED = 1
        const val TICKETS_SUGGESTIONS = 2
        const val TICKETS_FAVORITES = 3
        const val TICKETS_BUY = 4
        const val TICKETS_DASHBOARD = 5
    }

    /**
     * The result arrives at the given EosTokenListener. EosTicketAuthenticationHelper passes
     * itself and calls this only after it has checked that the user is logged in.
     */
    abstract fun requestAccessToken(context: Context, token: String, listener: EosTokenListener)

    abstract fun initTracking(context: Context, listener: TrackingListener, token: String)

    abstract suspend fun isTicketAvailable(context: Context, tariffProductData: TariffProductData): Boolean

    abstract fun initialize(context: Context, apiUuid: String, apiKey: String, tenantUuid: String, allowBackendSwitching: Boolean)

    abstract fun showLoginScreen(activity: Activity, allowBack: Boolean)

    abstract fun showProduct(activity: Activity, tariffProductData: TariffProductData, allowBack: Boolean)

    abstract fun showTicketListScreen(activity: Activity, allowBack: Boolean)

    abstract fun showPersonalDataScreen(activity: Activity, allowBack: Boolean)

    abstract fun showSettingsScreen(activity: Activity, allowBack: Boolean)

    abstract fun hasFeatureBackendSelectableByUser(): Boolean

    abstract fun getSelectedBackend(context: Context): String?

    abstract fun isBackendSelectionRequired(context: Context): Boolean

    abstract fun showBackendSelectionDialog(context: Context, cancelable: Boolean, onDismissListener: DialogInterface.OnDismissListener): Boolean

    abstract fun showProductListScreenByCategoryId(activity: Activity, allowBack: Boolean, categoryId: String, categoryName: String)

    abstract fun addPurchaseEventListener(listener: EosPurchaseEventListener)

    /**
     * Each helper adds itself in register and removes itself in unregister, so every add needs a
     * matching remove.
     */
    abstract fun addLoginEventListener(listener: EosLoginEventListener)

    abstract fun removeLoginEventListener(listener: EosLoginEventListener)

    abstract fun isUserLoggedIn(context: Context): Boolean

    abstract fun getCurrentUser(context: Context?): String?

    abstract fun addExternalProductReceiver(receiver: EosExternalProductReceiver)

    abstract fun removeExternalProductReceiver(receiver: EosExternalProductReceiver)

    abstract val backPressResultCode: Int

    abstract val requestCode: Int

    abstract suspend fun getValidTicketsList(context: Context): List<String>
    abstract fun showTicketsScreen(activity: Activity, ticketsType: Int)

    abstract fun showPurchasedTicket(context: Context, ticketId: String)

    abstract fun showXiXoDashboard(context: Context)

    abstract fun getCustomerData(context: Context, callback: EosCustomerCallbacks.EosCustomerDataCallback)

    /**
     * EosDataRequestHelper passes the query's name as key and the query's key as value, here and
     * in the save and delete calls.
     */
    abstract fun getFromCustomerStorage(context: Context, key: String, value: String, callback: EosCustomerCallbacks.EosGetCustomerStorageCallback)

    abstract fun saveIntoCustomerStorage(context: Context, key: String, value: String, data: String, callback: EosCustomerCallbacks.EosSaveCustomerStorageCallback)

    abstract fun deleteFromCustomerStorage(context: Context, key: String, value: String, callback: EosCustomerCallbacks.EosDeleteCustomerStorageCallback)
}
