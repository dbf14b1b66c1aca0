/*
 * Binds a loading state and a label to the two parameters of the statement from metaUpdateAdapter,
 * then runs that statement in one transaction and returns Unit. The state is bound as the text of
 * its constant name, or as SQL NULL when it is null.
 */
package de.talnolor.data.ticketing;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateLoadingStateCallable implements Callable<Unit> {
    public final EntitlementLoadingState loadingState;
    public final String label;
    public final EntitlementDaoImpl database;

    public UpdateLoadingStateCallable(EntitlementDaoImpl _db, EntitlementLoadingState _state, String _label) {
        this.database = _db;
        this.loadingState = _state;
        this.label = _label;
    }

    @Override // java.util.concurrent.Callable
    public Unit call() {
        SupportSQLiteStatement _stmt = this.database.metaUpdateAdapter.acquire();
        if (this.loadingState == null) {
            _stmt.bindNull(1);
        } else {
            String state;
            // Each known constant maps to its own name; for example, LOADED binds the string
            // "LOADED". Any other constant throws IllegalArgumentException before a transaction is
            // opened.
            switch (this.loadingState) {
                case LOADING:
                    state = "LOADING";
                    break;
                case LOADED:
                    state = "LOADED";
                    break;
                case FAILED:
                    state = "FAILED";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + this.loadingState);
            }
            _stmt.bindString(1, state);
        }
        // Parameter 2 takes the label, or SQL NULL when the label is null.
        if (this.label == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, this.label);
        }
        try {
            // All binding is finished before the transaction opens; success is marked only after
            // the update, so an exception rolls back and the statement is still released in the
            // outer finally.
            this.database.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.database.endTransaction();
            }
        } finally {
            this.database.metaUpdateAdapter.release(_stmt);
        }
    }
}
