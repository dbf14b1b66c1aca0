/*
 * Deletes every entitlementContent row whose entitlementId is not among the given ids, for
 * EntitlementDaoImpl.deleteContentsNotIn through CoroutinesRoom.execute. call builds the statement
 * with one placeholder per id, binds the ids in list order, then runs it in a transaction on the
 * DAO's database and returns Unit.
 */
package de.talnolor.data.ticketing;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteContentsNotInCallable implements Callable<Unit> {
    public final List ids;

    public final EntitlementDaoImpl dao;

    public DeleteContentsNotInCallable(EntitlementDaoImpl daoImpl, ArrayList list) {
        this.dao = daoImpl;
        this.ids = list;
    }

    @Override
    public final Unit call() {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM entitlementContent WHERE entitlementId NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = dao.database.compileStatement(_sql);
        // Parameters are 1-based, so ids ["a","b"] give NOT IN (?,?) with "a" at 1 and "b" at 2,
        // and a null element is bound as SQL NULL.
        int _argIndex = 1;
        final Iterator<String> iterator1 = ids.iterator();
        while (iterator1.hasNext()) {
            final String _item = iterator1.next();
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is compiled before the transaction opens, and endTransaction rolls back
        // unless setTransactionSuccessful was reached.
        this.dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
