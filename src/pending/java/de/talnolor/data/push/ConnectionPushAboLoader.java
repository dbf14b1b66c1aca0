/*
 * Runs a prepared query against the push database and turns each result row into a
 * ConnectionPushAbo, returning them as an ArrayList in cursor order. The constructor takes the
 * dao, whose database field supplies the connection, and a query whose result must contain every
 * column looked up in call(). Encoded columns pass through TypeConverters and AboFieldConverters
 * to become domain objects, while plain strings and integers are copied straight to setters. Once
 * the cursor is open, call() closes it and releases the query whether or not reading succeeds, so
 * a loader is good for a single call.
 */
package de.talnolor.data.push;

import android.database.Cursor;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import talnolor.AboFieldConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import talnolor.TypeConverters;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ConnectionPushAboLoader implements Callable {
    public final PushDatabaseDao database;
    public final RoomSQLiteQuery query;

    public ConnectionPushAboLoader(PushDatabaseDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        ArrayList rows;
        // Opens the cursor without having it copied into memory and with no cancellation signal.
        Cursor _cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Column positions are resolved once by name before the loop, so the order of columns
            // in the query does not matter; a missing column throws here, before any row is read.
            int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
            int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            // Sized from the row count up front; an empty result yields an empty list rather than
            // null.
            ArrayList _result = new ArrayList(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0, and
            // a false return ends the loop after the last row.
            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                // The connection and request params are needed by the constructor, so they are
                // decoded first; a NULL column passes null into the converter rather than skipping
                // the call.
                Connection _tmpConnection = TypeConverters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null : _cursor.getString(_cursorIndexOfConnection));
                TalnolorConnectionRequestParams _tmpReqParams = TypeConverters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams) ? null : _cursor.getString(_cursorIndexOfReqParams));
                Connection connection = _tmpConnection;
                TalnolorConnectionRequestParams talnolorConnectionRequestParams = _tmpReqParams;
                ConnectionPushAbo _item = new ConnectionPushAbo(connection, talnolorConnectionRequestParams);
                // Nullable text columns map SQL NULL to a Java null instead of calling getString
                // on them.
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _item.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                _item.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                // noSound starts true and is cleared below only when the stored integer is 0, so
                // any nonzero value, for example 1 or 2, reads as true, the same rule
                // isNavigationAbo applies in one expression.
                boolean noSound = true;
                _item.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                // Timestamps are read as long and boxed so that a NULL column reaches the
                // converter as null, while a stored 0 becomes Long 0 and not null.
                _item.setEndDate(TypeConverters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                if (_cursor.getInt(_cursorIndexOfNoSound) == 0) {
                    noSound = false;
                }
                _item.setNoSound(noSound);
                _item.setPauseLimit(TypeConverters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                // These three integer columns have no NULL check and are copied as read.
                _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                _result.add(_item);
            }
            rows = _result;
        } finally {
            // Runs even when a converter or setter throws, so the cursor is not left open;
            // releasing hands the query back to Room's pool, after which this loader's query must
            // not be run again.
            _cursor.close();
            RoomSQLiteQuery roomSQLiteQuery = this.query;
            roomSQLiteQuery.release();
        }
        return rows;
    }
}
