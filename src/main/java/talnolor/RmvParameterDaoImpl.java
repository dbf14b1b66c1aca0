/*
 * Stores and loads rows of the parameters table through Room's SupportSQLite API. insert binds an
 * entity into an insertion adapter inside an explicit transaction, and findById runs a bound
 * SELECT and maps the first row to an entity. Both hand their work to CoroutinesRoom.execute along
 * with the Continuation that the suspend methods of RmvParameterDao receive on the Java side.
 */
package talnolor;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.talnolor.rmv.utils.parameterstorage.RmvParameterEntity;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The [RmvParameterDao] of the parameters table.
 */
public final class RmvParameterDaoImpl implements RmvParameterDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RmvParameterEntity> __insertionAdapterOfRmvParameterEntity;

  public RmvParameterDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRmvParameterEntity = new EntityInsertionAdapter<RmvParameterEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second insert under an existing id overwrite that row's timestamp and
        // data.
        return "INSERT OR REPLACE INTO `parameters` (`id`,`timestamp`,`data`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RmvParameterEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTimestamp());
        stmt.bindString(3, value.getData());
      }
    };
  }

  @Override
  public Object insert(final RmvParameterEntity entity, final Continuation<? super Unit> $completion) {
    // The true argument marks this work as a write transaction.
    return CoroutinesRoom.Companion.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The transaction commits only if the insert returns. If it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfRmvParameterEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final long id, final Continuation<? super RmvParameterEntity> $completion) {
    // The query object comes from a shared pool sized for one bind argument, and it goes back to
    // the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM parameters WHERE id = ?", 1);
    _statement.bindLong(1, id);
    // The signal lets cancelling the calling coroutine also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.Companion.execute(__db, false, _cancellationSignal, new Callable<RmvParameterEntity>() {
      @Override
      public RmvParameterEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so their order does not matter; a missing column
          // throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final RmvParameterEntity _result;
          // Only the first row is read. When there is no row the method returns null.
          if (_cursor.moveToFirst()) {
            _result = new RmvParameterEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTimestamp),
                _cursor.getString(_cursorIndexOfData));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
