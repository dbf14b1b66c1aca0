package talnolor

import android.content.Context
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase
import com.miravex.rmv30.data.storage.TicketStorageDatabase
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase

/**
 * Each call runs hb5.a(...) anew, and nothing is cached in this object. Only the subscription
 * chain adds f() before e().
 */
object TicketStorageProvider {

    fun getTicketDatabase(context: Context): TicketStorageDatabase {
        return hb5.databaseBuilder(context, TicketStorageDatabase::class.java, "tickets").build() as TicketStorageDatabase
    }

    fun getDbTicketDatabase(context: Context): DBTicketStorageDatabase {
        return hb5.databaseBuilder(context, DBTicketStorageDatabase::class.java, "dbtickets").build() as DBTicketStorageDatabase
    }

    fun getSubscriptionDatabase(context: Context): SubscriptionStorageDatabase {
        return hb5.databaseBuilder(context, SubscriptionStorageDatabase::class.java, "subscriptions").fallbackToDestructiveMigration().build() as SubscriptionStorageDatabase
    }
}
