/*
 * Runs the DAO's statement from contentUpdateAdapter with no bound arguments inside one
 * transaction and returns Unit.
 */
package de.talnolor.data.ticketing;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearAllCallable implements Callable<Unit> {
    public final EntitlementDaoImpl database;

    public ClearAllCallable(EntitlementDaoImpl _db) {
        this.database = _db;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        // The adapter's shared statement is borrowed here and given back in the outer finally, so
        // later calls can reuse it even when execution throws.
        SupportSQLiteStatement _stmt = this.database.contentUpdateAdapter.acquire();
        try {
            this.database.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Marked successful only after the update, so an exception makes endTransaction
                // roll back instead.
                this.database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.database.endTransaction();
            }
        } finally {
            this.database.contentUpdateAdapter.release(_stmt);
        }
    }
}
