/*
 * Implements PushDao on top of Room over five SQLite tables: interval_abo, connection_abo,
 * journey_abo and region_abo each hold one kind of abo, and push_event holds events linked to an
 * abo through aboId. Blocking reads bind arguments to a query obtained from SqlQuery.acquire, map
 * cursor columns by name into abo objects through Converters and AboFieldConverters, and release
 * the query in a finally block. Writes take a statement from a holder field, bind it, run it
 * inside a transaction and hand it back to the holder. The observe methods return flows that Room
 * reruns whenever push_event or the abo table changes, and attach events by first collecting ids
 * and then filling them through loadEventsForAbos. Composite operations delegate to
 * PushDao.DefaultImpls inside a transaction, and the Continuation-taking methods run through
 * CoroutinesRoom or withTransaction.
 */
package de.talnolor.data.push;

import android.database.Cursor;
import android.os.CancellationSignal;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionPushAbo;
import de.talnolor.data.IntervalPushAbo;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyPushAbo;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.PushAbo;
import de.talnolor.data.PushEvent;
import de.talnolor.data.RegionPushAbo;
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams;

import talnolor.AboFieldConverters;
import talnolor.AppDatabase2;
import talnolor.ConnectionAboWithEvents;
import kotlin.coroutines.Continuation;
import talnolor.Converters;
import androidx.room.util.CursorUtil;
import talnolor.DbUtil;
import kotlinx.coroutines.flow.Flow;
import talnolor.IntervalAboWithEvents;
import talnolor.JourneyAboWithEvents;
import talnolor.RegionAboWithEvents;
import androidx.room.util.RelationUtil;
import talnolor.SqlQuery;
import talnolor.SqlStatement;
import androidx.room.util.StringUtil;
import de.talnolor.hci.model.SubGraph;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabaseKt;

/**
 * Holds the database plus one insert adapter or statement holder per write operation, all built
 * once in the constructor and reused by every call. Because every caller of this DAO shares these
 * holders, each write method must pair acquireStatement with releaseStatement in a finally block,
 * which every shown write method does.
 */
public final class PushDatabaseDao implements PushDao {
    public final Converters __converters = new Converters();
    /**
     * Every query, transaction and flow in this class runs against this database, which the
     * constructor receives as a PushDatabase and keeps in this field.
     */
    public final AppDatabase2 __db;
    /**
     * Insert adapters, one per abo kind plus one for push events. insertConnectionAbo,
     * insertIntervalAbo, insertJourneyAbo and insertRegionAbo each call insert on the matching
     * adapter inside their own transaction.
     */
    public final ConnectionAboInsertAdapter __insertionAdapterOfConnectionPushAbo;
    public final IntervalAboInsertAdapter __insertionAdapterOfIntervalPushAbo;
    public final JourneyPushAboInsertAdapter __insertionAdapterOfJourneyPushAbo;
    public final RegionPushAboInsertAdapter __insertionAdapterOfRegionPushAbo;
    public final PushEventInsertAdapter __insertionAdapterOfPushEvent;
    /**
     * Per-id delete holders. The unsuffixed, _1, _2 and _3 fields serve deleteIntervalAbo,
     * deleteConnectionAbo, deleteJourneyAbo and deleteRegionAbo in that order, and each caller
     * binds the abo id at index 1.
     */
    public final DeleteIntervalAboByIdQuery __preparedStmtOfDelete;
    public final DeleteConnectionAboByIdQuery __preparedStmtOfDelete_1;
    public final DeleteJourneyAboByIdQuery __preparedStmtOfDelete_2;
    public final DeleteRegionAboByIdQuery __preparedStmtOfDelete_3;
    /**
     * Whole-table delete holders, used by deleteAllIntervalAbos, deleteAllConnectionAbos,
     * deleteAllJourneyAbos and deleteAllRegionAbos in the same suffix order as the delete holders
     * above. Their callers bind nothing, so the holder's statement alone decides which rows go.
     */
    public final DeleteIntervalAboQuery __preparedStmtOfClearAll;
    public final DeleteConnectionAboQuery __preparedStmtOfClearAll_1;
    public final DeleteJourneyAboQuery __preparedStmtOfClearAll_2;
    public final DeleteRegionAboQuery __preparedStmtOfClearAll_3;
    /**
     * Holders used by setChannelsOnAllIntervalAbos, setChannelsOnAllConnectionAbos,
     * setChannelsOnAllJourneyAbos and setChannelsOnAllRegionAbos, again by suffix. Each caller
     * binds one serialized channel list at index 1 and no abo id.
     */
    public final UpdateIntervalAboChannelsQuery __preparedStmtOfClearAboChannels;
    public final UpdateConnectionAboChannelsQuery __preparedStmtOfClearAboChannels_1;
    public final UpdateJourneyAboChannelsQuery __preparedStmtOfClearAboChannels_2;
    public final UpdateRegionAboChannelsQuery __preparedStmtOfClearAboChannels_3;
    /**
     * Holders used by updateIntervalAboChannels, updateConnectionAboChannels,
     * updateJourneyAboChannels and updateRegionAboChannels, by suffix. Each caller binds the
     * serialized channel list at index 1 and the abo id at index 2, so the holder's placeholders
     * must keep that order.
     */
    public final UpdateIntervalAboChannelsByIdQuery __preparedStmtOfUpdateAboChannels;
    public final UpdateConnectionAboChannelsByIdQuery __preparedStmtOfUpdateAboChannels_1;
    public final UpdateJourneyAboChannelsByIdQuery __preparedStmtOfUpdateAboChannels_2;
    public final UpdateRegionAboChannelsByIdQuery __preparedStmtOfUpdateAboChannels_3;
    /**
     * Used by pauseAbo. Index 1 takes the pause limit as a long timestamp, or NULL, and index 2
     * takes the abo id.
     */
    public final UpdateIntervalAboPauseLimitQuery __preparedStmtOfPauseAbo;
    /**
     * Used by disableConnectionAboNavigation, which binds the abo id at index 1.
     */
    public final DisableConnectionAboNavigationQuery __preparedStmtOfClearAboEvents;
    /**
     * Used by resetEventTimestamps, which binds the abo id at index 1.
     */
    public final ResetPushEventTimestampsByAboQuery __preparedStmtOfClearAboEvents_1;
    /**
     * Used by resetAllEventTimestamps, which binds no arguments.
     */
    public final ResetAllPushEventTimestampsQuery __preparedStmtOfClearAbosFlags;
    /**
     * Used by deleteEvents, which binds the abo id at index 1.
     */
    public final DeletePushEventsByAboQuery __preparedStmtOfRemoveAbo;
    /**
     * Used by deleteAllEvents, which binds no arguments.
     */
    public final DeleteAllPushEventsQuery __preparedStmtOfClearAllEvents;

    /**
     * Builds every holder and adapter eagerly from the same database instance, so later calls
     * never construct statements of their own. Of all these objects, only the journey insert
     * adapter also receives this DAO.
     */
    public PushDatabaseDao(final PushDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfConnectionPushAbo = new ConnectionAboInsertAdapter(__db);
        this.__insertionAdapterOfIntervalPushAbo = new IntervalAboInsertAdapter(__db);
        this.__insertionAdapterOfJourneyPushAbo = new JourneyPushAboInsertAdapter(this, __db);
        this.__insertionAdapterOfRegionPushAbo = new RegionPushAboInsertAdapter(__db);
        this.__insertionAdapterOfPushEvent = new PushEventInsertAdapter(__db);
        this.__preparedStmtOfDelete = new DeleteIntervalAboByIdQuery(__db);
        this.__preparedStmtOfDelete_1 = new DeleteConnectionAboByIdQuery(__db);
        this.__preparedStmtOfDelete_2 = new DeleteJourneyAboByIdQuery(__db);
        this.__preparedStmtOfDelete_3 = new DeleteRegionAboByIdQuery(__db);
        this.__preparedStmtOfClearAll = new DeleteIntervalAboQuery(__db);
        this.__preparedStmtOfClearAll_1 = new DeleteConnectionAboQuery(__db);
        this.__preparedStmtOfClearAll_2 = new DeleteJourneyAboQuery(__db);
        this.__preparedStmtOfClearAll_3 = new DeleteRegionAboQuery(__db);
        this.__preparedStmtOfClearAboChannels = new UpdateIntervalAboChannelsQuery(__db);
        this.__preparedStmtOfClearAboChannels_1 = new UpdateConnectionAboChannelsQuery(__db);
        this.__preparedStmtOfClearAboChannels_2 = new UpdateJourneyAboChannelsQuery(__db);
        this.__preparedStmtOfClearAboChannels_3 = new UpdateRegionAboChannelsQuery(__db);
        this.__preparedStmtOfUpdateAboChannels = new UpdateIntervalAboChannelsByIdQuery(__db);
        this.__preparedStmtOfUpdateAboChannels_1 = new UpdateConnectionAboChannelsByIdQuery(__db);
        this.__preparedStmtOfUpdateAboChannels_2 = new UpdateJourneyAboChannelsByIdQuery(__db);
        this.__preparedStmtOfUpdateAboChannels_3 = new UpdateRegionAboChannelsByIdQuery(__db);
        this.__preparedStmtOfPauseAbo = new UpdateIntervalAboPauseLimitQuery(__db);
        this.__preparedStmtOfClearAboEvents = new DisableConnectionAboNavigationQuery(__db);
        this.__preparedStmtOfClearAboEvents_1 = new ResetPushEventTimestampsByAboQuery(__db);
        this.__preparedStmtOfClearAbosFlags = new ResetAllPushEventTimestampsQuery(__db);
        this.__preparedStmtOfRemoveAbo = new DeletePushEventsByAboQuery(__db);
        this.__preparedStmtOfClearAllEvents = new DeleteAllPushEventsQuery(__db);
    }

    /**
     * Runs the interface default inside a transaction, so every lookup it makes sees one state of
     * the tables. The result is assigned before setTransactionSuccessful. If the default throws,
     * that mark is skipped, endTransaction rolls back, and the exception reaches the caller with
     * no value returned.
     */
    @Override
    public final boolean containsAbo(final String aboId) {
        __db.beginTransaction();
        boolean __result;
        try {
            __result = PushDao.DefaultImpls.containsAbo(this, aboId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return __result;
    }

    /**
     * Adapter for RelationUtil.recursiveFetchArrayMap, whose callback must return Unit. It loads
     * one chunk of at most 999 ids through loadEventsForAbos, and that chunk takes the
     * direct-query branch there, so the recursion stops after one level.
     */
    public final Unit loadEventsChunk(final SubGraph _map) {
        loadEventsForAbos(_map);
        return Unit.INSTANCE;
    }

    /**
     * Uses the same transaction wrapping as containsAbo. Whatever object the default lookup
     * produces for the id is captured inside the transaction and returned only if the default
     * completed without throwing.
     */
    @Override
    public final PushAbo getAbo(final String aboId) {
        __db.beginTransaction();
        PushAbo __result;
        try {
            __result = PushDao.DefaultImpls.getAbo(this, aboId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return __result;
    }

    /**
     * Bridge for updateAboChannels: the withTransaction block calls this with the continuation
     * that the transaction supplies, so the interface default runs inside that suspending
     * transaction.
     */
    public final Object updateAboChannelsDefault(final PushAbo abo, final Continuation $completion) {
        return PushDao.DefaultImpls.updateAboChannels(this, abo, $completion);
    }

    /**
     * EXISTS makes SQLite return exactly one row holding 0 or 1, and the inner LIMIT 1 lets it
     * stop at the first event found. The moveToFirst check covers a cursor with no row, in which
     * case the result stays false.
     */
    @Override
    public final boolean hasPushEvents() {
        boolean _tmpResult = false;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM push_event LIMIT 1)", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * Runs the reset holder for one abo. A null aboId is bound as SQL NULL rather than skipped, so
     * the statement still runs with a NULL argument. The number of changed rows is discarded, so
     * an id without events completes silently.
     */
    @Override
    public final void resetEventTimestamps(final String aboId) {
        // This is a blocking entry point. The check rejects a call made from a coroutine context
        // inherited from a suspending withTransaction block, where a blocking transaction on
        // another thread would not join the suspending one.
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboEvents_1.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        // The outer try returns the statement to its holder even if beginTransaction or the update
        // throws. The inner try always ends the transaction, which rolls back when
        // setTransactionSuccessful was never reached. Swapping the two try levels would leave the
        // statement checked out after a failed begin.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboEvents_1.releaseStatement(_stmt);
        }
    }

    /**
     * Empties region_abo through its whole-table holder with nothing bound. It runs in its own
     * transaction, so either the whole delete takes effect or, on an exception, none of it does.
     */
    @Override
    public final void deleteAllRegionAbos() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAll_3.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll_3.releaseStatement(_stmt);
        }
    }

    /**
     * Returns the region abo with the given id, or null when no row matches.
     */
    @Override
    public final RegionPushAbo getRegionAbo(final String pushAboId) {
        // id IS ? is used instead of id = ? so that a null argument matches a row whose id is
        // NULL: IS treats two NULLs as equal, while = yields NULL and never matches. LIMIT 1 caps
        // the cursor at one row.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM region_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        RegionPushAbo _result;
        try {
            // Indexes are resolved by column name once, before any row is read, so the mapping
            // does not depend on the table's column order. A column absent from the result makes
            // getColumnIndexOrThrow throw IllegalArgumentException, and the finally block still
            // closes the cursor.
            final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            // Without a row the method returns null. moveToFirst is enough here because LIMIT 1
            // allows at most one row.
            if (_cursor.moveToFirst()) {
                // regionId is read first because RegionPushAbo takes it in its constructor. Every
                // other column is applied through setters afterwards.
                final int _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                _result = new RegionPushAbo(_tmpRegionId);
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _result.setRegionName(_cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName));
                // Text columns are passed to AboFieldConverters as null when the column is NULL,
                // so each converter decides what an absent status, weekday set or list becomes.
                _result.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _result.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _result.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _result.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                // Date columns hold long timestamps. A present value is boxed with Long.valueOf,
                // and NULL is passed on as a null Long to Converters.myCalendarFromTimestamp.
                _result.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _result.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                // noSound is stored as an integer, and any nonzero value reads as true.
                _result.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                _result.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                // The three notify columns are read with getInt without a NULL check, unlike the
                // nullable text and date columns above.
                _result.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _result.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _result.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Lists every journey abo id in whatever order SQLite returns, since the query has no ORDER
     * BY.
     */
    @Override
    public final ArrayList getJourneyAboIds() {
        final SqlQuery _statement = SqlQuery.acquire("SELECT id FROM journey_abo", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            // The list is presized from getCount. A NULL id is kept as a null element rather than
            // dropped, so the list length always equals the row count.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Deletes by id and returns executeUpdateDelete's count of changed rows. A caller can tell a
     * miss, where the count is 0, from a hit.
     */
    @Override
    public final int deleteRegionAbo(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfDelete_3.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        int _result;
        try {
            __db.beginTransaction();
            try {
                // The count is captured inside the transaction but returned only after
                // endTransaction, so a value reaches the caller only when the transaction was
                // marked successful.
                _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete_3.releaseStatement(_stmt);
        }
        return _result;
    }

    /**
     * Suspending insert. Passing true to CoroutinesRoom.execute makes Room run the callable on its
     * transaction dispatcher, or directly if the calling thread already holds a transaction, and
     * then resume $completion with Unit.
     */
    @Override
    public final Object insertJourneyAbo(final JourneyPushAbo abo, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                try {
                    // If insert throws, setTransactionSuccessful is skipped, endTransaction rolls
                    // the row back, and the exception resumes the coroutine instead of Unit.
                    __insertionAdapterOfJourneyPushAbo.insert(abo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Hands the whole list to SaveAbosTransaction together with this DAO and runs it on the
     * transaction dispatcher. What is written for each abo is decided inside that callable.
     */
    @Override
    public final Object saveAbos(final List abos, final DaoCallContinuation $completion) {
        return CoroutinesRoom.execute(__db, true, new SaveAbosTransaction(this, abos), $completion);
    }

    /**
     * Emits the journey abo with this id together with its events, or null when no such row
     * exists, again each time either table changes.
     */
    @Override
    public final Flow observeJourneyAbo(final String pushAboId) {
        // The query is acquired and bound once, outside the callable, because the flow reruns that
        // same bound query on every emission. Releasing it after one run would break the next run,
        // so release waits for finalize.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM journey_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        // Room reruns the callable whenever push_event or journey_abo is invalidated. Adding or
        // removing an event therefore re-emits the abo even when its own row did not change.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "journey_abo"}, new Callable() {
            @Override
            public final Object call() {
                // The abo row and its events come from two separate queries. The transaction keeps
                // a write from landing between them, so the events always belong to the row that
                // was read.
                __db.beginTransaction();
                JourneyAboWithEvents _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfJourneyDepartureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureLocation");
                        final int _cursorIndexOfJourneyArrivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalLocation");
                        final int _cursorIndexOfJourneyDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureTime");
                        final int _cursorIndexOfJourneyArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalTime");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        // First pass: collect each distinct non-null id with an empty list as a
                        // placeholder. The containsKey check keeps a repeated id from replacing a
                        // list already in the map.
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        // Rewinds to before the first row so the second pass can read the same
                        // rows again from the start.
                        _cursor.moveToPosition(-1);
                        // Fills the placeholder lists in place from push_event. The map therefore
                        // has to be complete before this call and is only read afterwards.
                        loadEventsForAbos(eventsByAboId);
                        // When the cursor is empty, the map stays empty, loadEventsForAbos returns
                        // at once, and the flow emits null.
                        if (_cursor.moveToFirst()) {
                            final Journey _tmpJourney = Converters.journeyFromString(_cursor.isNull(_cursorIndexOfJourney) ? null : _cursor.getString(_cursorIndexOfJourney));
                            final JourneyPushAbo _tmp = new JourneyPushAbo(_tmpJourney);
                            _tmp.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _tmp.setJourneyDepartureLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyDepartureLocation) ? null : _cursor.getString(_cursorIndexOfJourneyDepartureLocation)));
                            _tmp.setJourneyArrivalLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyArrivalLocation) ? null : _cursor.getString(_cursorIndexOfJourneyArrivalLocation)));
                            _tmp.setJourneyDepartureTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyDepartureTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyDepartureTime))));
                            _tmp.setJourneyArrivalTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyArrivalTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyArrivalTime))));
                            _tmp.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _tmp.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _tmp.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _tmp.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _tmp.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _tmp.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _tmp.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _tmp.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _tmp.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _tmp.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _tmp.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            // A non-null id always has a list from the first pass, which may be
                            // empty. A NULL id was never put in the map, so it gets a fresh empty
                            // list rather than a null one.
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result = new JourneyAboWithEvents(_tmp, _tmpEventsTmpList);
                        } else {
                            _result = null;
                        }
                        // The read transaction is marked successful only after every column has
                        // been converted. A converter that throws leaves it unmarked, and the
                        // exception propagates out of the callable.
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            // The bound query is tied to the lifetime of the callable rather than to one run of
            // it, so it is handed back only when the callable object itself is finalized.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspending update of one interval abo's channel list, run on the transaction dispatcher. The
     * list is serialized first, and a null result from the converter binds SQL NULL at index 1.
     * The abo id goes to index 2.
     */
    @Override
    public final Object updateIntervalAboChannels(final String aboId, final List subscribedChannelIds, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                // The statement is acquired inside the callable, on the thread that runs it, so it
                // is checked out only for the duration of the update.
                final SqlStatement _stmt = __preparedStmtOfUpdateAboChannels.acquireStatement();
                final String _tmp = AboFieldConverters.stringListToString(subscribedChannelIds);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (aboId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, aboId);
                }
                Unit _result;
                try {
                    __db.beginTransaction();
                    try {
                        // The number of changed rows is discarded, so updating an id that matches
                        // no row completes normally with Unit.
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        // Unit is assigned after setTransactionSuccessful, so the coroutine
                        // resumes with a value only when the update did not throw.
                        _result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateAboChannels.releaseStatement(_stmt);
                }
                return _result;
            }
        }, $completion);
    }

    /**
     * The region counterpart of updateIntervalAboChannels, using the _3 holder with the same
     * binding order: list at 1, id at 2. A null channel list or a null converter result becomes
     * NULL at index 1.
     */
    @Override
    public final Object updateRegionAboChannels(final String aboId, final List subscribedChannelIds, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                final SqlStatement _stmt = __preparedStmtOfUpdateAboChannels_3.acquireStatement();
                final String _tmp = AboFieldConverters.stringListToString(subscribedChannelIds);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (aboId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, aboId);
                }
                Unit _result;
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        _result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateAboChannels_3.releaseStatement(_stmt);
                }
                return _result;
            }
        }, $completion);
    }

    /**
     * Any of this DAO's write methods that the default calls opens a nested transaction on the
     * same thread. Android's SQLite commits only when this outermost transaction ends with every
     * level marked successful, so one failing step undoes the whole clear.
     */
    @Override
    public final void clearAll() {
        __db.beginTransaction();
        try {
            PushDao.DefaultImpls.clearAll(this);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns true when at least one region_abo row has this id. A null id matches NULL ids
     * through IS. _tmpResult is just the value returned on the true branch.
     */
    @Override
    public final boolean hasRegionAbo(final String aboId) {
        boolean _tmpResult = true;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM region_abo WHERE id IS ? LIMIT 1)", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            // Returning from inside the try still runs the finally block, so the cursor is closed
            // and the query released on both return paths.
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Emits every region abo that has at least one event, each paired with its events, again
     * whenever either table changes.
     */
    @Override
    public final Flow observeRegionAbosWithEvents() {
        // The EXISTS subquery keeps only region_abo rows with a matching push_event. Because the
        // events are loaded in the same transaction, every emitted abo with a non-null id carries
        // at least one event. Abos without events are left out entirely rather than emitted with
        // an empty list.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM region_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS region_abo.id))",
                0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "region_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        // The id-collection pass over this filtered cursor means events are loaded
                        // only for abos that passed the EXISTS filter.
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        // The list is presized to the filtered row count, and the second pass
                        // appends one element per row in cursor order. There is no ORDER BY, so
                        // that order is not guaranteed.
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final int _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                            final RegionPushAbo _item = new RegionPushAbo(_tmpRegionId);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setRegionName(_cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            // Each element's list is the same object that loadEventsForAbos
                            // filled, shared between the map and the result, not a copy.
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new RegionAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The connection counterpart of hasRegionAbo: true when some connection_abo row has this id,
     * with a null id matching NULL ids.
     */
    @Override
    public final boolean hasConnectionAbo(final String aboId) {
        boolean _tmpResult = true;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM connection_abo WHERE id IS ? LIMIT 1)", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Suspending filter over interval_abo by channel.
     */
    @Override
    public final Object getIntervalAbosWithChannel(final String subscribedChannelIdsFilter,
            final PushDao.DefaultImpls.ChannelAbosContinuation $completion) {
        // LIKE treats % and _ in the argument as wildcards, and SQLite compares ASCII letters
        // case-insensitively, so the caller must build the pattern. For example, %x% matches any
        // stored list containing x, while a plain x matches only a column equal to x. A null
        // filter makes LIKE yield NULL for every row, so nothing matches.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM interval_abo WHERE subscribedChannelIds LIKE ?", 1);
        if (subscribedChannelIdsFilter == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, subscribedChannelIdsFilter);
        }
        // The cancellation signal lets Room abort the running query when the calling coroutine is
        // cancelled. false means Room opens no transaction for this read.
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        // IntervalPushAboLoader receives this DAO and the bound query and produces the result that
        // resumes $completion.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new IntervalPushAboLoader(this, _statement), $completion);
    }

    /**
     * The connection version of the channel update, using the _1 holder. The list is serialized
     * and bound at index 1 and the id at index 2, inside one transaction on the transaction
     * dispatcher. The count of changed rows is dropped.
     */
    @Override
    public final Object updateConnectionAboChannels(final String aboId, final List subscribedChannelIds, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                final SqlStatement _stmt = __preparedStmtOfUpdateAboChannels_1.acquireStatement();
                final String _tmp = AboFieldConverters.stringListToString(subscribedChannelIds);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (aboId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, aboId);
                }
                Unit _result;
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        _result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateAboChannels_1.releaseStatement(_stmt);
                }
                return _result;
            }
        }, $completion);
    }

    /**
     * The journey version of the channel update, using the _2 holder with the same list-then-id
     * binding. A failure inside the transaction rolls back and resumes the coroutine with the
     * exception.
     */
    @Override
    public final Object updateJourneyAboChannels(final String aboId, final List subscribedChannelIds, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                final SqlStatement _stmt = __preparedStmtOfUpdateAboChannels_2.acquireStatement();
                final String _tmp = AboFieldConverters.stringListToString(subscribedChannelIds);
                if (_tmp == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, _tmp);
                }
                if (aboId == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, aboId);
                }
                Unit _result;
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        _result = Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateAboChannels_2.releaseStatement(_stmt);
                }
                return _result;
            }
        }, $completion);
    }

    /**
     * The interval counterpart of hasRegionAbo: one EXISTS row read as 0 or 1, with IS matching a
     * null id against NULL ids.
     */
    @Override
    public final boolean hasIntervalAbo(final String aboId) {
        boolean _tmpResult = true;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM interval_abo WHERE id IS ? LIMIT 1)", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one interval abo on the transaction dispatcher through its adapter, in a transaction
     * that rolls back if the insert throws.
     */
    @Override
    public final Object insertIntervalAbo(final IntervalPushAbo abo, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfIntervalPushAbo.insert(abo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * True when region_abo has any row at all. EXISTS with LIMIT 1 stops at the first row, so the
     * cost does not grow with table size.
     */
    @Override
    public final boolean hasRegionAbos() {
        boolean _tmpResult = false;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM region_abo LIMIT 1)", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * Returns every event of one abo. There is no ORDER BY, so the order is whatever SQLite
     * yields. A null aboId returns the events whose aboId is NULL.
     */
    @Override
    public final ArrayList getEvents(final String aboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM push_event WHERE aboId IS ?", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            final int _cursorIndexOfAboId = CursorUtil.getColumnIndexOrThrow(_cursor, "aboId");
            final int _cursorIndexOfReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "received");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // The list is presized from the cursor's row count, and one PushEvent is added per
            // row.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpAboId = _cursor.isNull(_cursorIndexOfAboId) ? null : _cursor.getString(_cursorIndexOfAboId);
                final MyCalendar _tmpReceived = Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfReceived) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfReceived)));
                final String _tmpMessage = _cursor.isNull(_cursorIndexOfMessage) ? null : _cursor.getString(_cursorIndexOfMessage);
                // PushEvent takes aboId, received and message in its constructor, while id and
                // timestamp are set afterwards. Any change to the constructor has to keep this
                // split.
                final PushEvent _item = new PushEvent(_tmpAboId, _tmpReceived, _tmpMessage);
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                // timestamp is converted separately from received, so either one can be null while
                // the other is set.
                _item.setTimestamp(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp))));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * The journey counterpart of getIntervalAbosWithChannel: the same LIKE pattern rules, no
     * transaction, cancellable through the signal, with JourneyPushAboLoader doing the mapping.
     */
    @Override
    public final Object getJourneyAbosWithChannel(final String subscribedChannelIdsFilter,
            final PushDao.DefaultImpls.ChannelAbosContinuation $completion) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM journey_abo WHERE subscribedChannelIds LIKE ?", 1);
        if (subscribedChannelIdsFilter == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, subscribedChannelIdsFilter);
        }
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new JourneyPushAboLoader(this, _statement), $completion);
    }

    /**
     * Empties interval_abo through its whole-table holder, binding nothing, in its own
     * transaction.
     */
    @Override
    public final void deleteAllIntervalAbos() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAll.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll.releaseStatement(_stmt);
        }
    }

    /**
     * Wraps the interface default in a transaction, so ids gathered from the different tables all
     * reflect the same moment.
     */
    @Override
    public final List getAllAboIds() {
        __db.beginTransaction();
        List<String> __result;
        try {
            __result = PushDao.DefaultImpls.getAllAboIds(this);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return __result;
    }

    /**
     * The journey counterpart of hasRegionAbo: true when a journey_abo row has this id.
     */
    @Override
    public final boolean hasJourneyAbo(final String aboId) {
        boolean _tmpResult = true;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM journey_abo WHERE id IS ? LIMIT 1)", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Delegates to the default inside a transaction. Whatever deletions it performs through this
     * DAO join that transaction and commit together, or are rolled back together if one of them
     * throws.
     */
    @Override
    public final void delete(final String aboId) {
        __db.beginTransaction();
        try {
            PushDao.DefaultImpls.delete(this, aboId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties journey_abo through its whole-table holder in its own transaction.
     */
    @Override
    public final void deleteAllJourneyAbos() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAll_2.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll_2.releaseStatement(_stmt);
        }
    }

    /**
     * Delegates to the default with the whole channel list inside one transaction, so all the
     * writes it makes through this DAO commit together or not at all.
     */
    @Override
    public final void setChannelsOnAllAbos(final ArrayList channels) {
        __db.beginTransaction();
        try {
            PushDao.DefaultImpls.setChannelsOnAllAbos(this, channels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the per-abo event holder with aboId at index 1, or NULL when it is null. The count of
     * changed rows is discarded.
     */
    @Override
    public final void deleteEvents(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfRemoveAbo.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfRemoveAbo.releaseStatement(_stmt);
        }
    }

    /**
     * Emits every interval abo that has at least one event, each with its events, again whenever
     * interval_abo or push_event changes.
     */
    @Override
    public final Flow observeIntervalAbosWithEvents() {
        // The EXISTS subquery matches events through aboId IS interval_abo.id, so an abo whose id
        // is NULL is kept if some event's aboId is also NULL. That abo still ends up with an empty
        // list, because NULL ids are never keys in the map.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM interval_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS interval_abo.id))",
                0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "interval_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            // IntervalPushAbo is built around its request parameters, so reqParams
                            // is converted first and passed to the constructor. The remaining
                            // columns are applied through setters.
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final IntervalPushAbo _item = new IntervalPushAbo(_tmpReqParams);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new IntervalAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * The region counterpart of getIntervalAbosWithChannel, with RegionAboLoader receiving this
     * DAO and the bound query.
     */
    @Override
    public final Object getRegionAbosWithChannel(final String subscribedChannelIdsFilter,
            final PushDao.DefaultImpls.ChannelAbosContinuation $completion) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM region_abo WHERE subscribedChannelIds LIKE ?", 1);
        if (subscribedChannelIdsFilter == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, subscribedChannelIdsFilter);
        }
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new RegionAboLoader(this, _statement), $completion);
    }

    /**
     * Emits every region abo, with or without events, each paired with its events, sorted by id.
     */
    @Override
    public final Flow observeRegionAbos() {
        // ORDER BY id compares ids as stored. For text ids the comparison goes character by
        // character, so a10 comes before a9.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM region_abo ORDER BY id", 0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "region_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final int _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                            final RegionPushAbo _item = new RegionPushAbo(_tmpRegionId);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setRegionName(_cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new RegionAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists every interval abo id in unspecified order, keeping NULL ids as null elements.
     */
    @Override
    public final ArrayList getIntervalAboIds() {
        final SqlQuery _statement = SqlQuery.acquire("SELECT id FROM interval_abo", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Emits all interval abos, sorted by id, each paired with its events list, which is empty for
     * abos without events.
     */
    @Override
    public final Flow observeIntervalAbos() {
        // Unlike observeIntervalAbosWithEvents, there is no EXISTS filter, so the emitted list has
        // one element per interval_abo row.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM interval_abo ORDER BY id", 0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "interval_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final IntervalPushAbo _item = new IntervalPushAbo(_tmpReqParams);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new IntervalAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes one serialized channel list through the _1 holder with no id bound. Every row the
     * holder's statement targets receives the same value. A null converter result binds NULL.
     */
    @Override
    public final void setChannelsOnAllConnectionAbos(final List channels) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboChannels_1.acquireStatement();
        final String _tmp = AboFieldConverters.stringListToString(channels);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboChannels_1.releaseStatement(_stmt);
        }
    }

    /**
     * Deletes one connection abo by id and returns the changed-row count, which is read inside the
     * transaction and returned after it ends.
     */
    @Override
    public final int deleteConnectionAbo(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfDelete_1.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        int _result;
        try {
            __db.beginTransaction();
            try {
                _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete_1.releaseStatement(_stmt);
        }
        return _result;
    }

    /**
     * Suspending read of the newest event timestamp for one abo.
     */
    @Override
    public final Object getLatestEventTimestamp(final String aboId, final DaoCallContinuation $completion) {
        // MAX over zero matching rows still yields one row holding NULL, so the loader sees a row
        // even for an abo without events.
        final SqlQuery _statement = SqlQuery.acquire("SELECT MAX(timestamp) FROM push_event WHERE aboId IS ?", 1);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        // LatestEventTimestampLoader turns that single value into the result. The read is
        // cancellable and runs without a transaction.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new LatestEventTimestampLoader(this, _statement), $completion);
    }

    /**
     * Delegates straight to the interface default and opens no transaction here, unlike the
     * blocking delegating methods.
     */
    @Override
    public final Flow getAbosWithNonEmptyEvents() {
        return PushDao.DefaultImpls.getAbosWithNonEmptyEvents(this);
    }

    /**
     * Empties connection_abo through its whole-table holder, binding nothing.
     */
    @Override
    public final void deleteAllConnectionAbos() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAll_1.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAll_1.releaseStatement(_stmt);
        }
    }

    /**
     * Lists every region abo id in unspecified order, keeping NULL ids as null elements.
     */
    @Override
    public final ArrayList getRegionAboIds() {
        final SqlQuery _statement = SqlQuery.acquire("SELECT id FROM region_abo", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns the journey abo with this id, or null, without events.
     */
    @Override
    public final JourneyPushAbo getJourneyAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM journey_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        JourneyPushAbo _result;
        try {
            final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJourneyDepartureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureLocation");
            final int _cursorIndexOfJourneyArrivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalLocation");
            final int _cursorIndexOfJourneyDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureTime");
            final int _cursorIndexOfJourneyArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            if (_cursor.moveToFirst()) {
                // The journey column is deserialized through Converters.journeyFromString and
                // passed to the constructor. A NULL column reaches the converter as null.
                final Journey _tmpJourney = Converters.journeyFromString(_cursor.isNull(_cursorIndexOfJourney) ? null : _cursor.getString(_cursorIndexOfJourney));
                _result = new JourneyPushAbo(_tmpJourney);
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                // Departure and arrival locations are stored as text and converted separately, so
                // either can be null independently.
                _result.setJourneyDepartureLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyDepartureLocation) ? null : _cursor.getString(_cursorIndexOfJourneyDepartureLocation)));
                _result.setJourneyArrivalLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyArrivalLocation) ? null : _cursor.getString(_cursorIndexOfJourneyArrivalLocation)));
                // Journey departure and arrival times use the same timestamp-to-calendar
                // conversion as endDate and pauseLimit.
                _result.setJourneyDepartureTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyDepartureTime) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyDepartureTime))));
                _result.setJourneyArrivalTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyArrivalTime) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyArrivalTime))));
                _result.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _result.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _result.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _result.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                _result.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _result.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                _result.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                _result.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                _result.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _result.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _result.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Deletes one interval abo by id and returns executeUpdateDelete's count.
     */
    @Override
    public final int deleteIntervalAbo(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfDelete.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        int _result;
        try {
            __db.beginTransaction();
            try {
                _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.releaseStatement(_stmt);
        }
        return _result;
    }

    /**
     * Returns the connection abo with this id, or null. It reads more columns than the other kinds
     * because of the checksum and navigation fields.
     */
    @Override
    public final ConnectionPushAbo getConnectionAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ConnectionPushAbo _result;
        try {
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
            final int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            if (_cursor.moveToFirst()) {
                // connection and reqParams are both deserialized before construction, because
                // ConnectionPushAbo takes both as constructor arguments.
                final Connection _tmpConnection = Converters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null : _cursor.getString(_cursorIndexOfConnection));
                final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams) ? null
                        : _cursor.getString(_cursorIndexOfReqParams));
                _result = new ConnectionPushAbo(_tmpConnection, _tmpReqParams);
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                // The two checksum columns are plain strings copied as they are, with NULL kept as
                // null. They are the values that hasSimilarConnectionAbo and
                // hasMatchingConnectionAbo compare against.
                _result.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                _result.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                // The isNavigationAbo column is read as an int, so any nonzero value counts as
                // true, and it is applied through setNavigationAbo.
                _result.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                _result.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _result.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _result.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _result.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                _result.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _result.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                _result.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                _result.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                _result.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _result.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _result.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Runs the all-events holder with nothing bound, in its own transaction.
     */
    @Override
    public final void deleteAllEvents() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAllEvents.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAllEvents.releaseStatement(_stmt);
        }
    }

    /**
     * The connection counterpart of getIntervalAbosWithChannel: a LIKE pattern on
     * subscribedChannelIds, cancellable, with ConnectionPushAboLoader doing the mapping.
     */
    @Override
    public final Object getConnectionAbosWithChannel(final String subscribedChannelIdsFilter,
            final PushDao.DefaultImpls.ChannelAbosContinuation $completion) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo WHERE subscribedChannelIds LIKE ?", 1);
        if (subscribedChannelIdsFilter == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, subscribedChannelIdsFilter);
        }
        final CancellationSignal _cancellationSignal = DbUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new ConnectionPushAboLoader(this, _statement), $completion);
    }

    /**
     * Emits the journey abos that have events, each with its list of events.
     */
    @Override
    public final Flow observeJourneyAbosWithEvents() {
        // Filters on push_event.aboId IS journey_abo.id, so journey abos without events are absent
        // from the list instead of appearing with an empty list.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM journey_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS journey_abo.id))",
                0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "journey_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfJourneyDepartureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureLocation");
                        final int _cursorIndexOfJourneyArrivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalLocation");
                        final int _cursorIndexOfJourneyDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureTime");
                        final int _cursorIndexOfJourneyArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalTime");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Journey _tmpJourney = Converters.journeyFromString(_cursor.isNull(_cursorIndexOfJourney) ? null : _cursor.getString(_cursorIndexOfJourney));
                            final JourneyPushAbo _item = new JourneyPushAbo(_tmpJourney);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setJourneyDepartureLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyDepartureLocation) ? null : _cursor.getString(_cursorIndexOfJourneyDepartureLocation)));
                            _item.setJourneyArrivalLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyArrivalLocation) ? null : _cursor.getString(_cursorIndexOfJourneyArrivalLocation)));
                            _item.setJourneyDepartureTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyDepartureTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyDepartureTime))));
                            _item.setJourneyArrivalTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyArrivalTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyArrivalTime))));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new JourneyAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts one region abo through its adapter on the transaction dispatcher, in a transaction
     * that rolls back on failure.
     */
    @Override
    public final Object insertRegionAbo(final RegionPushAbo abo, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfRegionPushAbo.insert(abo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * True when any event has no timestamp or a timestamp earlier than its received value.
     */
    @Override
    public final boolean hasOutdatedEventTimestamps() {
        boolean _tmpResult = false;
        // timestamp IS null is spelled out because timestamp < received evaluates to NULL, not
        // true, when timestamp is NULL. For example, timestamp 5 with received 7 counts, while 7
        // with 7 does not. When received is NULL, only the IS null branch can match.
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS (SELECT id FROM push_event WHERE timestamp IS null OR timestamp < received LIMIT 1)",
                0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * Emits every journey abo sorted by id, each paired with its events, again whenever
     * journey_abo or push_event changes.
     */
    @Override
    public final Flow observeJourneyAbos() {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM journey_abo ORDER BY id", 0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "journey_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfJourney = CursorUtil.getColumnIndexOrThrow(_cursor, "journey");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfJourneyDepartureLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureLocation");
                        final int _cursorIndexOfJourneyArrivalLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalLocation");
                        final int _cursorIndexOfJourneyDepartureTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyDepartureTime");
                        final int _cursorIndexOfJourneyArrivalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "journeyArrivalTime");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Journey _tmpJourney = Converters.journeyFromString(_cursor.isNull(_cursorIndexOfJourney) ? null : _cursor.getString(_cursorIndexOfJourney));
                            final JourneyPushAbo _item = new JourneyPushAbo(_tmpJourney);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setJourneyDepartureLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyDepartureLocation) ? null : _cursor.getString(_cursorIndexOfJourneyDepartureLocation)));
                            _item.setJourneyArrivalLocation(Converters.locationFromString(_cursor.isNull(_cursorIndexOfJourneyArrivalLocation) ? null : _cursor.getString(_cursorIndexOfJourneyArrivalLocation)));
                            _item.setJourneyDepartureTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyDepartureTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyDepartureTime))));
                            _item.setJourneyArrivalTime(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfJourneyArrivalTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfJourneyArrivalTime))));
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new JourneyAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Writes one serialized channel list through the interval holder, with nothing bound at any
     * other index.
     */
    @Override
    public final void setChannelsOnAllIntervalAbos(final List channels) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboChannels.acquireStatement();
        final String _tmp = AboFieldConverters.stringListToString(channels);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboChannels.releaseStatement(_stmt);
        }
    }

    /**
     * True when a connection abo other than aboId has the same checksum and weekdays, or the same
     * any-day checksum and weekdays.
     */
    @Override
    public final boolean hasSimilarConnectionAbo(final String aboId, final String checksum, final String checksumAnyDay,
            final String weekdays) {
        // The placeholders in the SQL run id, checksum, weekdays, checksumAnyDay, weekdays, so
        // weekdays is bound twice, at 3 and 5, and the bind order differs from the parameter
        // order. For aboId A, checksum C, checksumAnyDay D and weekdays W, a row B with checksum
        // X, checksumAnyDay D and selectedWeekdays W counts, provided W is not '0000000'. Row A
        // itself never counts.
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS (SELECT id FROM connection_abo WHERE id IS NOT ? AND ((checksum IS ? AND selectedWeekdays IS ?) OR (checksumAnyDay IS ? AND selectedWeekdays IS NOT '0000000' AND selectedWeekdays IS ?)) LIMIT 1)",
                5);
        boolean _tmpResult = true;
        // With a null aboId, id IS NOT NULL excludes only rows whose id is NULL, and every other
        // row stays a candidate.
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        if (checksum == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, checksum);
        }
        // Binding index 3 belongs to the first branch, where checksum and weekdays must both
        // match.
        if (weekdays == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, weekdays);
        }
        if (checksumAnyDay == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, checksumAnyDay);
        }
        // Binding index 5 belongs to the second branch and must match the same weekdays value as
        // index 3.
        if (weekdays == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, weekdays);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs DeleteEventsByAboIdsCallable with this DAO and the id list on the transaction
     * dispatcher. How the ids are turned into deletes is decided inside that callable.
     */
    @Override
    public final Object deleteEventsOfAbos(final ArrayList aboIds, final DaoCallContinuation $completion) {
        return CoroutinesRoom.execute(__db, true, new DeleteEventsByAboIdsCallable(this, aboIds), $completion);
    }

    /**
     * Passes straight through to the interface default with the caller's continuation. No
     * transaction is opened here.
     */
    @Override
    public final Object save(final PushAbo abo, final Continuation $completion) {
        return PushDao.DefaultImpls.save(this, abo, $completion);
    }

    /**
     * Runs the interface default inside a transaction, so the checks it makes across the abo
     * tables see one consistent state.
     */
    @Override
    public final boolean hasAnyAbos() {
        __db.beginTransaction();
        boolean __result;
        try {
            __result = PushDao.DefaultImpls.hasAnyAbos(this);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return __result;
    }

    /**
     * True when connection_abo has any row. The EXISTS check stops at the first row.
     */
    @Override
    public final boolean hasConnectionAbos() {
        boolean _tmpResult = false;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM connection_abo LIMIT 1)", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * True when some connection abo matches by checksum with the literal '0000000' weekdays, or by
     * any-day checksum with weekdays matching a pattern.
     */
    @Override
    public final boolean hasMatchingConnectionAbo(final String checksum, final String checksumAnyDay, final String weekdays) {
        // Unlike hasSimilarConnectionAbo, no abo id is excluded, so the abo being checked can
        // match itself. The second branch uses LIKE, so weekdays is a pattern: _ matches any one
        // character and % any run, and a value without wildcards must match exactly, apart from
        // ASCII case.
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM connection_abo WHERE (checksum IS ? AND selectedWeekdays IS '0000000') OR (checksumAnyDay IS ? AND selectedWeekdays LIKE ?) LIMIT 1)",
                3);
        boolean _tmpResult = true;
        if (checksum == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, checksum);
        }
        if (checksumAnyDay == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, checksumAnyDay);
        }
        // Binding index 3 feeds the LIKE pattern. A null weekdays makes that branch NULL, leaving
        // only the checksum branch able to match.
        if (weekdays == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, weekdays);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                return _tmpResult;
            }
            return false;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes one journey abo by id and returns the count of changed rows.
     */
    @Override
    public final int deleteJourneyAbo(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfDelete_2.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        int _result;
        try {
            __db.beginTransaction();
            try {
                _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete_2.releaseStatement(_stmt);
        }
        return _result;
    }

    /**
     * Emits the interval abo with this id plus its events, or null, again each time interval_abo
     * or push_event changes.
     */
    @Override
    public final Flow observeIntervalAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM interval_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "interval_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                IntervalAboWithEvents _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        // Only the first row is mapped, and LIMIT 1 guarantees there is at most
                        // one. An id with no row emits null.
                        if (_cursor.moveToFirst()) {
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final IntervalPushAbo _tmp = new IntervalPushAbo(_tmpReqParams);
                            _tmp.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _tmp.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _tmp.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _tmp.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _tmp.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _tmp.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _tmp.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _tmp.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _tmp.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _tmp.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _tmp.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _tmp.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result = new IntervalAboWithEvents(_tmp, _tmpEventsTmpList);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the region abo with this id plus its events, or null, again each time region_abo or
     * push_event changes.
     */
    @Override
    public final Flow observeRegionAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM region_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "region_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                RegionAboWithEvents _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "regionId");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfRegionName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionName");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        // regionId feeds the constructor exactly as in getRegionAbo, but here the
                        // result is wrapped with its events in a RegionAboWithEvents.
                        if (_cursor.moveToFirst()) {
                            final int _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
                            final RegionPushAbo _tmp = new RegionPushAbo(_tmpRegionId);
                            _tmp.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _tmp.setRegionName(_cursor.isNull(_cursorIndexOfRegionName) ? null : _cursor.getString(_cursorIndexOfRegionName));
                            _tmp.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _tmp.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _tmp.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _tmp.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _tmp.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _tmp.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _tmp.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _tmp.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _tmp.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _tmp.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _tmp.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result = new RegionAboWithEvents(_tmp, _tmpEventsTmpList);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the connection abo with this id plus its events, or null, again each time
     * connection_abo or push_event changes.
     */
    @Override
    public final Flow observeConnectionAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "connection_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ConnectionAboWithEvents _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
                        final int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        // The row is rebuilt with both constructor arguments and the checksum and
                        // navigation fields, then paired with the list that loadEventsForAbos
                        // filled for this id.
                        if (_cursor.moveToFirst()) {
                            final Connection _tmpConnection = Converters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null
                                    : _cursor.getString(_cursorIndexOfConnection));
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final ConnectionPushAbo _tmp = new ConnectionPushAbo(_tmpConnection, _tmpReqParams);
                            _tmp.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _tmp.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                            _tmp.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                            _tmp.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                            _tmp.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _tmp.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _tmp.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _tmp.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _tmp.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _tmp.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _tmp.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _tmp.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _tmp.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _tmp.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _tmp.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result = new ConnectionAboWithEvents(_tmp, _tmpEventsTmpList);
                        } else {
                            _result = null;
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns one connection abo that satisfies the same conditions as hasMatchingConnectionAbo,
     * or null.
     */
    @Override
    public final ConnectionPushAbo findMatchingConnectionAbo(final String checksum, final String checksumAnyDay,
            final String weekdays) {
        // The WHERE clause is identical to hasMatchingConnectionAbo's, so the two methods agree on
        // whether a match exists. LIMIT 1 with no ORDER BY means that when several rows qualify,
        // SQLite does not define which one comes back.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo WHERE (checksum IS ? AND selectedWeekdays IS '0000000') OR (checksumAnyDay IS ? AND selectedWeekdays LIKE ?) LIMIT 1",
                3);
        if (checksum == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, checksum);
        }
        if (checksumAnyDay == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, checksumAnyDay);
        }
        if (weekdays == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, weekdays);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ConnectionPushAbo _result;
        try {
            final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
            final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
            final int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
            final int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            // When no row qualifies, the method returns null. Otherwise the full connection row is
            // mapped without its events.
            if (_cursor.moveToFirst()) {
                final Connection _tmpConnection = Converters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null : _cursor.getString(_cursorIndexOfConnection));
                final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams) ? null
                        : _cursor.getString(_cursorIndexOfReqParams));
                _result = new ConnectionPushAbo(_tmpConnection, _tmpReqParams);
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _result.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                _result.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                _result.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                _result.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _result.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _result.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _result.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                _result.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _result.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                _result.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                _result.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                _result.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _result.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _result.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Emits the connection abos that have at least one event, each with its events.
     */
    @Override
    public final Flow observeConnectionAbosWithEvents() {
        // The EXISTS filter removes connection abos without events. Connection abos with no events
        // are included only by observeConnectionAbos.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo WHERE (SELECT EXISTS(SELECT id FROM push_event WHERE aboId IS connection_abo.id))",
                0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "connection_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
                        final int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Connection _tmpConnection = Converters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null
                                    : _cursor.getString(_cursorIndexOfConnection));
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final ConnectionPushAbo _item = new ConnectionPushAbo(_tmpConnection, _tmpReqParams);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                            _item.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                            _item.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new ConnectionAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Binds the pause limit first and the abo id second, then discards the changed-row count, so
     * pausing an unknown id completes silently.
     */
    @Override
    public final void pauseAbo(final String aboId, final MyCalendar pauseLimit) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfPauseAbo.acquireStatement();
        // myCalendarToTimestamp produces the long that is stored. A null result, for example from
        // a null pauseLimit if the converter maps null to null, binds NULL at index 1.
        final Long _tmp = Converters.myCalendarToTimestamp(pauseLimit);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, _tmp);
        }
        if (aboId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, aboId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfPauseAbo.releaseStatement(_stmt);
        }
    }

    /**
     * Writes one serialized channel list through the region holder in its own transaction.
     */
    @Override
    public final void setChannelsOnAllRegionAbos(final List channels) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboChannels_3.acquireStatement();
        final String _tmp = AboFieldConverters.stringListToString(channels);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboChannels_3.releaseStatement(_stmt);
        }
    }

    /**
     * Inserts one connection abo through its adapter on the transaction dispatcher. An exception
     * from insert rolls back the transaction and resumes the coroutine with that exception.
     */
    @Override
    public final Object insertConnectionAbo(final ConnectionPushAbo abo, final Continuation $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfConnectionPushAbo.insert(abo);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Runs the holder in __preparedStmtOfClearAboEvents with the abo id at index 1. That field
     * holds a DisableConnectionAboNavigationQuery. The count of changed rows is not returned.
     */
    @Override
    public final void disableConnectionAboNavigation(final String aboId) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboEvents.acquireStatement();
        if (aboId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, aboId);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboEvents.releaseStatement(_stmt);
        }
    }

    /**
     * Returns the interval abo with this id, or null, without events.
     */
    @Override
    public final IntervalPushAbo getIntervalAbo(final String pushAboId) {
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM interval_abo WHERE id IS ? LIMIT 1", 1);
        if (pushAboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pushAboId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        IntervalPushAbo _result;
        try {
            final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
            final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
            final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
            final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
            final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
            final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
            final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
            final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
            final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
            if (_cursor.moveToFirst()) {
                // reqParams is converted before construction, because IntervalPushAbo takes it as
                // its only constructor argument.
                final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams) ? null
                        : _cursor.getString(_cursorIndexOfReqParams));
                _result = new IntervalPushAbo(_tmpReqParams);
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                _result.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                _result.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                _result.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                _result.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                _result.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                _result.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                _result.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                _result.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null
                        : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                _result.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                _result.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                _result.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
            } else {
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Suspends inside withTransaction, so the interface default behind
     * getAllAbosWithChannelDefault runs all its per-table lookups in one transaction.
     */
    @Override
    public final Object getAllAbosWithChannel(final String channelId, final DaoTransactionContinuation $completion) {
        // The lambda receives the transaction's own continuation and must pass it on, so that the
        // default's suspending calls resume inside the transaction.
        return RoomDatabaseKt.withTransaction(__db, continuation -> getAllAbosWithChannelDefault(channelId, (Continuation) continuation), $completion);
    }

    /**
     * True when journey_abo has any row. This is the journey counterpart of hasRegionAbos.
     */
    @Override
    public final boolean hasJourneyAbos() {
        boolean _tmpResult = false;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM journey_abo LIMIT 1)", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * Bridge that lets the withTransaction lambda reach the interface default with the
     * continuation the transaction supplies.
     */
    public final Object getAllAbosWithChannelDefault(final String channelId, final Continuation $completion) {
        return PushDao.DefaultImpls.getAllAbosWithChannel(this, channelId, $completion);
    }

    /**
     * Suspends inside withTransaction, so whatever the default writes for this abo commits as one
     * unit.
     */
    @Override
    public final Object updateAboChannels(final PushAbo abo, final DaoTransactionContinuation $completion) {
        // The lambda passes the transaction's continuation to updateAboChannelsDefault, so the
        // default resumes inside the transaction.
        return RoomDatabaseKt.withTransaction(__db, continuation -> updateAboChannelsDefault(abo, (Continuation) continuation), $completion);
    }

    /**
     * Fills the given map of abo ids with the push events stored for each abo.
     */
    public final void loadEventsForAbos(final SubGraph _map) {
        // The keys are abo ids, and the values are lists that the callers have already placed and
        // will read afterwards, so this method appends to those lists and never replaces them.
        final Set __mapKeySet = _map.keySet();
        // An empty map needs no query, so the method returns before building any SQL and leaves
        // the map untouched.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // SQLite rejects statements that have more host parameters than its limit, which is 999 in
        // many builds. Larger maps are split by RelationUtil into chunks of at most 999 keys, each
        // loaded through loadEventsChunk. For 2500 ids that means three queries, with 999, 999 and
        // 502 placeholders.
        if (_map.size() > 999) {
            // Passing true tells RelationUtil that the values are collections shared by reference.
            // Each chunk map holds the same list objects as the full map, so filling a chunk fills
            // the originals and nothing is copied back.
            RelationUtil.recursiveFetchArrayMap(_map, true, map -> loadEventsChunk((SubGraph) map));
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are listed explicitly so that positions 0 to 4, read below, stand for aboId,
        // received, message, id and timestamp.
        _stringBuilder.append("SELECT `aboId`,`received`,`message`,`id`,`timestamp` FROM `push_event` WHERE `aboId` IN (");
        final int _inputSize = __mapKeySet.size();
        // appendPlaceholders writes one ? per id, separated by commas. For three ids the SQL ends
        // in IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // The argument count given to acquire equals the number of placeholders, and the loop
        // below binds exactly that many.
        final SqlQuery _stmt = SqlQuery.acquire(_stringBuilder.append(")").toString(), _inputSize);
        int _argIndex = 1;
        // Binding walks the key set in its iteration order starting at index 1. Any order works,
        // because rows are routed back by their aboId value, not by position.
        for (String _item : (Set<String>) __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // No transaction is opened here. The shown callers run this inside their flow callable's
        // transaction, so the events match the abo rows those callables read.
        final Cursor _cursor = DbUtil.query(__db, _stmt, false, null);
        try {
            // Unlike the OrThrow variant, getColumnIndex returns -1 for an absent column. In that
            // case the method returns early and every list keeps the contents it had.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "aboId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // Several events with the same aboId all go into the same list, in the order the
            // cursor yields them.
            while (_cursor.moveToNext()) {
                final String _tmpKey = _cursor.isNull(_itemKeyIndex) ? null : _cursor.getString(_itemKeyIndex);
                if (_tmpKey != null) {
                    // A null lookup result means the event's abo is not a key in this map, and the
                    // row is skipped.
                    final ArrayList _tmpRelation = (ArrayList) _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        // aboId, received and message go to the constructor in that order, read by
                        // position from the column list above.
                        final String _tmpAboId = _cursor.isNull(0) ? null : _cursor.getString(0);
                        final MyCalendar _tmpReceived = Converters.myCalendarFromTimestamp(_cursor.isNull(1) ? null
                                : Long.valueOf(_cursor.getLong(1)));
                        final String _tmpMessage = _cursor.isNull(2) ? null : _cursor.getString(2);
                        final PushEvent _item_1 = new PushEvent(_tmpAboId, _tmpReceived, _tmpMessage);
                        // id and timestamp are set after construction, exactly as in getEvents, so
                        // events loaded here have the same shape as those read directly.
                        _item_1.setId(_cursor.getInt(3));
                        _item_1.setTimestamp(Converters.myCalendarFromTimestamp(_cursor.isNull(4) ? null
                                : Long.valueOf(_cursor.getLong(4))));
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Lists every connection abo id in unspecified order, keeping NULL ids as null elements.
     */
    @Override
    public final ArrayList getConnectionAboIds() {
        final SqlQuery _statement = SqlQuery.acquire("SELECT id FROM connection_abo", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * True when interval_abo has any row. The EXISTS check stops at the first row found.
     */
    @Override
    public final boolean hasIntervalAbos() {
        boolean _tmpResult = false;
        final SqlQuery _statement = SqlQuery.acquire("SELECT EXISTS(SELECT id FROM interval_abo LIMIT 1)", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        try {
            if (_cursor.moveToFirst() && _cursor.getInt(0) != 0) {
                _tmpResult = true;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _tmpResult;
    }

    /**
     * Writes one serialized channel list through the journey holder, with nothing else bound, in
     * its own transaction.
     */
    @Override
    public final void setChannelsOnAllJourneyAbos(final List channels) {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAboChannels_2.acquireStatement();
        final String _tmp = AboFieldConverters.stringListToString(channels);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAboChannels_2.releaseStatement(_stmt);
        }
    }

    /**
     * Returns the converted request parameters of every other interval abo that has exactly the
     * given weekdays.
     */
    @Override
    public final ArrayList getOtherIntervalAboRequestParams(final String aboId, final String selectedWeekdays) {
        // id IS NOT ? drops the abo itself. A null aboId drops only rows whose id is NULL.
        // selectedWeekdays IS ? requires an exact match, with NULL matching NULL. Only reqParams
        // is selected, so column 0 is the only column read.
        final SqlQuery _statement = SqlQuery.acquire("SELECT reqParams FROM interval_abo WHERE id IS NOT ? AND selectedWeekdays IS ?", 2);
        if (aboId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, aboId);
        }
        if (selectedWeekdays == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, selectedWeekdays);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DbUtil.query(__db, _statement, false, null);
        ArrayList _result;
        try {
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each value is converted through connectionRequestParamsFromString, and a NULL
                // column is passed as null. The list therefore holds one entry per matching row.
                _result.add(Converters.connectionRequestParamsFromString(_cursor.isNull(0) ? null : _cursor.getString(0)));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Emits every connection abo sorted by id, each paired with its events, again whenever
     * connection_abo or push_event changes.
     */
    @Override
    public final Flow observeConnectionAbos() {
        // There is no EXISTS filter, so connection abos without events appear with an empty events
        // list.
        final SqlQuery _statement = SqlQuery.acquire("SELECT * FROM connection_abo ORDER BY id", 0);
        return CoroutinesRoom.createFlow(__db, true, new String[]{"push_event", "connection_abo"}, new Callable() {
            @Override
            public final Object call() {
                __db.beginTransaction();
                ArrayList _result;
                try {
                    final Cursor _cursor = DbUtil.query(__db, _statement, true, null);
                    try {
                        final int _cursorIndexOfConnection = CursorUtil.getColumnIndexOrThrow(_cursor, "connection");
                        final int _cursorIndexOfReqParams = CursorUtil.getColumnIndexOrThrow(_cursor, "reqParams");
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                        final int _cursorIndexOfChecksum = CursorUtil.getColumnIndexOrThrow(_cursor, "checksum");
                        final int _cursorIndexOfChecksumAnyDay = CursorUtil.getColumnIndexOrThrow(_cursor, "checksumAnyDay");
                        final int _cursorIndexOfIsNavigationAbo = CursorUtil.getColumnIndexOrThrow(_cursor, "isNavigationAbo");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfSelectedWeekdays = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedWeekdays");
                        final int _cursorIndexOfPartDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "partDescription");
                        final int _cursorIndexOfMonitorFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "monitorFlags");
                        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
                        final int _cursorIndexOfSubscribedChannelIds = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribedChannelIds");
                        final int _cursorIndexOfNoSound = CursorUtil.getColumnIndexOrThrow(_cursor, "noSound");
                        final int _cursorIndexOfPauseLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "pauseLimit");
                        final int _cursorIndexOfNotifyDepartureWithoutRTMin = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyDepartureWithoutRTMin");
                        final int _cursorIndexOfNotifyLeadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyLeadTime");
                        final int _cursorIndexOfNotifyInitialDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyInitialDelay");
                        SubGraph eventsByAboId = new SubGraph();
                        while (_cursor.moveToNext()) {
                            final String _tmpKey = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            if (_tmpKey != null && !eventsByAboId.containsKey(_tmpKey)) {
                                eventsByAboId.put(_tmpKey, new ArrayList<>());
                            }
                        }
                        _cursor.moveToPosition(-1);
                        loadEventsForAbos(eventsByAboId);
                        _result = new ArrayList<>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final Connection _tmpConnection = Converters.connectionFromString(_cursor.isNull(_cursorIndexOfConnection) ? null
                                    : _cursor.getString(_cursorIndexOfConnection));
                            final TalnolorConnectionRequestParams _tmpReqParams = Converters.connectionRequestParamsFromString(_cursor.isNull(_cursorIndexOfReqParams)
                                    ? null : _cursor.getString(_cursorIndexOfReqParams));
                            final ConnectionPushAbo _item = new ConnectionPushAbo(_tmpConnection, _tmpReqParams);
                            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
                            _item.setChecksum(_cursor.isNull(_cursorIndexOfChecksum) ? null : _cursor.getString(_cursorIndexOfChecksum));
                            _item.setChecksumAnyDay(_cursor.isNull(_cursorIndexOfChecksumAnyDay) ? null : _cursor.getString(_cursorIndexOfChecksumAnyDay));
                            _item.setNavigationAbo(_cursor.getInt(_cursorIndexOfIsNavigationAbo) != 0);
                            _item.setStatus(AboFieldConverters.statusFromString(_cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
                            _item.setSelectedWeekdays(AboFieldConverters.weekdaysFromString(_cursor.isNull(_cursorIndexOfSelectedWeekdays) ? null : _cursor.getString(_cursorIndexOfSelectedWeekdays)));
                            _item.setPartDescription(_cursor.isNull(_cursorIndexOfPartDescription) ? null : _cursor.getString(_cursorIndexOfPartDescription));
                            _item.setMonitorFlags(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfMonitorFlags) ? null : _cursor.getString(_cursorIndexOfMonitorFlags)));
                            _item.setEndDate(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfEndDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfEndDate))));
                            _item.setSubscribedChannelIds(AboFieldConverters.stringListFromString(_cursor.isNull(_cursorIndexOfSubscribedChannelIds) ? null : _cursor.getString(_cursorIndexOfSubscribedChannelIds)));
                            _item.setNoSound(_cursor.getInt(_cursorIndexOfNoSound) != 0);
                            _item.setPauseLimit(Converters.myCalendarFromTimestamp(_cursor.isNull(_cursorIndexOfPauseLimit) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPauseLimit))));
                            _item.setNotifyDepartureWithoutRTMin(_cursor.getInt(_cursorIndexOfNotifyDepartureWithoutRTMin));
                            _item.setNotifyLeadTime(_cursor.getInt(_cursorIndexOfNotifyLeadTime));
                            _item.setNotifyInitialDelay(_cursor.getInt(_cursorIndexOfNotifyInitialDelay));
                            final String _tmpKey_1 = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
                            ArrayList _tmpEventsTmpList = _tmpKey_1 != null ? (ArrayList) eventsByAboId.get(_tmpKey_1) : new ArrayList<>();
                            _result.add(new ConnectionAboWithEvents(_item, _tmpEventsTmpList));
                        }
                        __db.setTransactionSuccessful();
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
                return _result;
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Runs the reset-all holder with nothing bound, in its own transaction. Unlike
     * resetEventTimestamps, it is not limited to one abo by any bound argument.
     */
    @Override
    public final void resetAllEventTimestamps() {
        __db.assertNotSuspendingTransaction();
        final SqlStatement _stmt = __preparedStmtOfClearAbosFlags.acquireStatement();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClearAbosFlags.releaseStatement(_stmt);
        }
    }
}
