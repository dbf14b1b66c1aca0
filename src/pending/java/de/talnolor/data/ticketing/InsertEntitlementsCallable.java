/*
 * Wraps a single call on the DAO's metaInsertAdapter in a transaction on the DAO's database,
 * returning Unit for Callable-based callers.
 */
package de.talnolor.data.ticketing;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs deleteContentsNotIn on the given list inside a single transaction.
 */
public final class InsertEntitlementsCallable implements Callable<Unit> {
    public final List entities;
    public final EntitlementDaoImpl database;

    public InsertEntitlementsCallable(EntitlementDaoImpl _db, List _entities) {
        this.database = _db;
        this.entities = _entities;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        this.database.database.beginTransaction();
        try {
            this.database.metaInsertAdapter.deleteContentsNotIn(this.entities);
            // Marked successful only after deleteContentsNotIn returns, so an exception leaves it
            // unmarked and endTransaction rolls the change back.
            this.database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.database.database.endTransaction();
        }
    }
}
