/*
 * Fetches the ticket storage database for a context from the shared TicketStorageProvider, passing
 * it through a not-null check before casting.
 */
package talnolor;

import android.content.Context;

import com.miravex.rmv30.data.storage.DBTicketStorageDatabase;

public abstract class TicketDatabaseProvider implements DatabaseProvider {
    public static DBTicketStorageDatabase getTicketDatabase(Context context) {
        return (DBTicketStorageDatabase) ProviderChecks.checkNotNull(TicketStorageProvider.INSTANCE.getDbTicketDatabase(context));
    }
}
