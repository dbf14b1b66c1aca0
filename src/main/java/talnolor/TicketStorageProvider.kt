/*
 * Opens the app's three Room databases, named tickets, dbtickets and subscriptions, from the given
 * context.
 */
package talnolor

import android.content.Context
import com.miravex.rmv30.data.storage.DBTicketStorageDatabase
import com.miravex.rmv30.data.storage.TicketStorageDatabase
import com.miravex.rmv30.data.storage.subscription.SubscriptionStorageDatabase
import androidx.room.Room

/**
 * Each call runs Room.databaseBuilder(...) anew, and nothing is cached in this object. Only the subscription
 * chain adds fallbackToDestructiveMigration() before build().
 */
object TicketStorageProvider {

    fun getTicketDatabase(context: Context): TicketStorageDatabase {
        // The name is the database file name, so changing it opens a new, empty database.
        return Room.databaseBuilder(context, TicketStorageDatabase::class.java, "tickets").build() as TicketStorageDatabase
    }

    fun getDbTicketDatabase(context: Context): DBTicketStorageDatabase {
        return Room.databaseBuilder(context, DBTicketStorageDatabase::class.java, "dbtickets").build() as DBTicketStorageDatabase
    }

    fun getSubscriptionDatabase(context: Context): SubscriptionStorageDatabase {
        // When no migration path exists for a schema version change, Room drops and recreates
        // these tables, so stored subscriptions are lost.
        return Room.databaseBuilder(context, SubscriptionStorageDatabase::class.java, "subscriptions").fallbackToDestructiveMigration().build() as SubscriptionStorageDatabase
    }
}
