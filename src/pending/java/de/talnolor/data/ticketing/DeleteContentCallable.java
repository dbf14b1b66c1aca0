/*
 * Binds a key to the first parameter of the statement from contentDeleteAdapter and runs that
 * statement in a transaction, returning Unit.
 */
package de.talnolor.data.ticketing;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteContentCallable implements Callable<Unit> {
    public final String key;
    public final EntitlementDaoImpl database;

    public DeleteContentCallable(EntitlementDaoImpl _db, String _key) {
        this.database = _db;
        this.key = _key;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        SupportSQLiteStatement _stmt = this.database.contentDeleteAdapter.acquire();
        // A null key is bound as SQL NULL rather than passed to bindString.
        if (this.key == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, this.key);
        }
        // The transaction ends in the inner finally and the statement is released in the outer
        // one, so a failed execute rolls back and still frees the statement.
        try {
            this.database.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.database.endTransaction();
            }
        } finally {
            this.database.contentDeleteAdapter.release(_stmt);
        }
    }
}
