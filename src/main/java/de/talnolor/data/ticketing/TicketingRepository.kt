/*
 * Holds the entitlement (ticket) store of the library: TalnolorApplication.initialize opens it with init(context).
 */
package de.talnolor.data.ticketing

import android.content.Context

class TicketingRepository(val dao: EntitlementDao) {

    companion object {
        /**
         * Reading it before init throws UninitializedPropertyAccessException.
         */
        @Volatile
        lateinit var instance: TicketingRepository

        @JvmStatic
        fun init(context: Context) {
            synchronized(this) {
                instance = TicketingRepository(EntitlementsDatabase.getInstance(context).entitlementDao())
            }
        }
    }
}
