/*
 * Deletes every push_event row whose aboId is in a given list. The IN list is built at call time
 * to fit the list's size, and the delete runs inside a database transaction. Returns
 * Unit.INSTANCE.
 */
package de.talnolor.data.push;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeleteEventsByAboIdsCallable implements Callable {
  public final List __aboIds;

  public final PushDatabaseDao __dao;

  public DeleteEventsByAboIdsCallable(PushDatabaseDao __dao, ArrayList __aboIds) {
    this.__dao = __dao;
    this.__aboIds = __aboIds;
  }

  @Override
  public final Object call() {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM push_event WHERE aboId IN (");
    final int _inputSize = __aboIds.size();
    // one placeholder per id
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __dao.__db.compileStatement(_sql);
    // SQLite placeholders are 1-based, so three ids fill positions 1, 2 and 3 in list order; a
    // null id binds NULL, which an IN test never matches.
    int _argIndex = 1;
    for (String _item : (List<String>) __aboIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // The transaction is marked successful only after the delete returns; if the delete throws,
      // endTransaction in the finally block ends it without that mark, so the delete is rolled
      // back.
      __dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      __dao.__db.endTransaction();
    }
  }
}
