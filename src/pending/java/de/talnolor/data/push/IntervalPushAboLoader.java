/*
 * Reads rows from the push database through a supplied query and builds an IntervalPushAbo for
 * each one, returning them in cursor order as an ArrayList. Each abo is created from its decoded
 * request params and then filled field by field, with AboFieldConverters and TypeConverters
 * decoding the encoded columns. Unlike ConnectionPushAboLoader it reads no connection, checksum or
 * navigation columns. After the cursor opens, it is closed and the query released even if decoding
 * fails, so one loader serves one call.
 */
package de.talnolor.data.push;

import android.database.Cursor;

import de.talnolor.data.IntervalPushAbo;

import talnolor.AboFieldConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import talnolor.TypeConverters;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class IntervalPushAboLoader implements Callable {
    public final PushDatabaseDao database;
    public final RoomSQLiteQuery query;

    public IntervalPushAboLoader(PushDatabaseDao database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        ArrayList rows;
        // Uses the dao's database field, so that field must be set before call() runs; the cursor
        // is not copied and has no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        try {
            // Each lookup throws if the query's result lacks that column name, so a narrower
            // SELECT fails here before any row is built.
            int reqParamsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reqParams");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int selectedWeekdaysIndex = CursorUtil.getColumnIndexOrThrow(cursor, "selectedWeekdays");
            int partDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partDescription");
            int monitorFlagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "monitorFlags");
            int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
            int subscribedChannelIdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subscribedChannelIds");
            int noSoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "noSound");
            int pauseLimitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pauseLimit");
            int notifyDepartureWithoutRTMinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifyDepartureWithoutRTMin");
            int notifyLeadTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifyLeadTime");
            int notifyInitialDelayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notifyInitialDelay");
            // Presized to the row count; zero rows give an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (true) {
                if (!cursor.moveToNext()) {
                    break;
                }
                // Request params are the only constructor argument; a NULL reqParams column is
                // passed to the converter as null.
                IntervalPushAbo intervalPushAbo = new IntervalPushAbo(TypeConverters.connectionRequestParamsFromString(cursor.isNull(reqParamsIndex) ? null : cursor.getString(reqParamsIndex)));
                intervalPushAbo.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                intervalPushAbo.setStatus(AboFieldConverters.statusFromString(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex)));
                intervalPushAbo.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(cursor.isNull(selectedWeekdaysIndex) ? null : cursor.getString(selectedWeekdaysIndex)));
                intervalPushAbo.setPartDescription(cursor.isNull(partDescriptionIndex) ? null : cursor.getString(partDescriptionIndex));
                intervalPushAbo.setMonitorFlags(AboFieldConverters.stringListFromString(cursor.isNull(monitorFlagsIndex) ? null : cursor.getString(monitorFlagsIndex)));
                intervalPushAbo.setEndDate(TypeConverters.myCalendarFromTimestamp(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex))));
                intervalPushAbo.setSubscribedChannelIds(AboFieldConverters.stringListFromString(cursor.isNull(subscribedChannelIdsIndex) ? null : cursor.getString(subscribedChannelIdsIndex)));
                // Stored as an integer flag: 0 becomes false, any other value true.
                intervalPushAbo.setNoSound(cursor.getInt(noSoundIndex) != 0);
                // The boxed Long keeps a NULL column distinct from a stored 0 when handed to the
                // converter.
                intervalPushAbo.setPauseLimit(TypeConverters.myCalendarFromTimestamp(cursor.isNull(pauseLimitIndex) ? null : Long.valueOf(cursor.getLong(pauseLimitIndex))));
                intervalPushAbo.setNotifyDepartureWithoutRTMin(cursor.getInt(notifyDepartureWithoutRTMinIndex));
                intervalPushAbo.setNotifyLeadTime(cursor.getInt(notifyLeadTimeIndex));
                intervalPushAbo.setNotifyInitialDelay(cursor.getInt(notifyInitialDelayIndex));
                arrayList.add(intervalPushAbo);
            }
            rows = arrayList;
        } finally {
            // Closes the cursor and releases the query even if a row fails to convert; once
            // released, Room may hand the query object to other callers, so it must not be
            // executed again.
            cursor.close();
            this.query.release();
        }
        return rows;
    }
}
