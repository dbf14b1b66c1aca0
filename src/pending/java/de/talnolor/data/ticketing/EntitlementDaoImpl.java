/*
 * Implements the entitlement DAO on a Room database. Writes go through callables run by
 * CoroutinesRoom.execute, or through the interface's default methods wrapped in withTransaction.
 * Reads build EntitlementMeta objects column by column from cursors, and getEntitlements returns a
 * flow that re-queries when the entitlementMeta table changes. loadContents fills a relation
 * object with content rows for a set of ids and is called back by SingleEntitlementLoader. That
 * loader and DeleteContentsNotInCallable receive this instance and use its database field, and the
 * loader also uses its converter and the three public string-to-enum helpers, so both read paths
 * decode columns the same way.
 */
package de.talnolor.data.ticketing;

import android.database.Cursor;
import android.os.CancellationSignal;

import de.talnolor.spf.service.EntitlementBookeeType;
import de.talnolor.spf.service.EntitlementStatus;
import de.talnolor.spf.service.UsageClientMessage;
import de.talnolor.ticketing.TicketOption;

import talnolor.EntitlementConverter;
import kotlin.Unit;
import talnolor.i32;
import kotlin.coroutines.Continuation;
import talnolor.ly0;
import talnolor.rj;
import talnolor.w25;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabaseKt;

public final class EntitlementDaoImpl implements EntitlementDao {
    /**
     * Shared by every query here and by the callables that receive this DAO; it is typed as
     * RoomDatabase, but the constructor only accepts an EntitlementsDatabase.
     */
    public final RoomDatabase database;

    /**
     * The only adapter built with a reference to this DAO as well as to the database.
     */
    public final EntitlementMetaInsertAdapter metaInsertAdapter;

    public final EntitlementMetaDeleteAdapter metaDeleteAdapter;

    public final EntitlementMetaUpdateAdapter metaUpdateAdapter;

    public final ContentInsertAdapter contentInsertAdapter;

    public final ContentDeleteAdapter contentDeleteAdapter;

    public final ContentUpdateAdapter contentUpdateAdapter;

    public final EntitlementInsertAdapter entitlementInsertAdapter;

    /**
     * A single converter decodes the entitlementOptions and displayState text columns, both for
     * the flow query here and for SingleEntitlementLoader.
     */
    public final EntitlementConverter converter = new EntitlementConverter();

    /**
     * All seven adapters are built here against the one database passed in.
     */
    public EntitlementDaoImpl(EntitlementsDatabase database) {
        this.database = database;
        this.metaInsertAdapter = new EntitlementMetaInsertAdapter(this, database);
        this.metaDeleteAdapter = new EntitlementMetaDeleteAdapter(database);
        this.metaUpdateAdapter = new EntitlementMetaUpdateAdapter(database);
        this.contentInsertAdapter = new ContentInsertAdapter(database);
        this.contentDeleteAdapter = new ContentDeleteAdapter(database);
        this.contentUpdateAdapter = new ContentUpdateAdapter(database);
        this.entitlementInsertAdapter = new EntitlementInsertAdapter(database);
    }

    /**
     * Passing true has Room run the callable on its transaction dispatcher. The Object result is
     * the compiled suspend-function return: either the callable's value or the coroutine
     * suspension marker.
     */
    @Override
    public Object insertMetadata(EntitlementMeta value,
            ly0 continuation) {
        return CoroutinesRoom.execute(database, true, new InsertMetadataCallable(this, value), continuation);
    }

    @Override
    public Object insertContent(EntitlementContent content,
            ContentContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new InsertContentCallable(this, content), continuation);
    }

    @Override
    public Object deleteAllEntitlements(CompletionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new ClearAllCallable(this), continuation);
    }

    /**
     * The whole list goes to one callable, so all of the metas are handled in a single execute
     * call.
     */
    @Override
    public Object insertEntitlementMetas(List metas,
            CompletionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new InsertEntitlementsCallable(this, metas), continuation);
    }

    /**
     * Rows come back ordered by sortingIndex, and a fresh list is built on every emission.
     */
    @Override
    public i32 getEntitlements() {
        final String _sql = "SELECT * FROM entitlementMeta ORDER BY sortingIndex";
        // Zero bind arguments, because the SQL has no placeholders.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
        // Only entitlementMeta is observed, so a change to entitlementContent alone starts no new
        // emission. false means the query is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"entitlementMeta"}, new Callable<List<EntitlementMeta>>() {
            @Override
            public List<EntitlementMeta> call() {
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Indexes are resolved by column name on each run. getColumnIndexOrThrow
                    // throws IllegalArgumentException if a column is missing, which ends the
                    // emission.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfSortingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sortingIndex");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(cursor, "info");
                    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "price");
                    final int _cursorIndexOfProviderIconUrl = CursorUtil.getColumnIndexOrThrow(cursor, "providerIconUrl");
                    final int _cursorIndexOfLoadURL = CursorUtil.getColumnIndexOrThrow(cursor, "loadURL");
                    final int _cursorIndexOfErrorURL = CursorUtil.getColumnIndexOrThrow(cursor, "errorURL");
                    final int _cursorIndexOfEntitlementObjectType = CursorUtil.getColumnIndexOrThrow(cursor, "entitlementObjectType");
                    final int _cursorIndexOfLoadingState = CursorUtil.getColumnIndexOrThrow(cursor, "loadingState");
                    final int _cursorIndexOfHttpStatus = CursorUtil.getColumnIndexOrThrow(cursor, "httpStatus");
                    final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(cursor, "purchasedAt");
                    final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(cursor, "validFrom");
                    final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(cursor, "validUntil");
                    final int _cursorIndexOfEntitlementStatus = CursorUtil.getColumnIndexOrThrow(cursor, "entitlementStatus");
                    final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "bookingId");
                    final int _cursorIndexOfEntitlementOptions = CursorUtil.getColumnIndexOrThrow(cursor, "entitlementOptions");
                    final int _cursorIndexOfDisplayState = CursorUtil.getColumnIndexOrThrow(cursor, "displayState");
                    final int _cursorIndexOfBookeeType = CursorUtil.getColumnIndexOrThrow(cursor, "bookeeType");
                    // The list is presized to the row count, so adding the rows needs no regrowth.
                    final List<EntitlementMeta> _result = new ArrayList<EntitlementMeta>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final String _tmpId;
                        if (cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = cursor.getString(_cursorIndexOfId);
                        }
                        final int _tmpSortingIndex;
                        // sortingIndex, httpStatus and the three timestamps are read as primitives
                        // without a null check, matching the int and long constructor arguments.
                        _tmpSortingIndex = cursor.getInt(_cursorIndexOfSortingIndex);
                        final String _tmpName;
                        if (cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpInfo;
                        if (cursor.isNull(_cursorIndexOfInfo)) {
                            _tmpInfo = null;
                        } else {
                            _tmpInfo = cursor.getString(_cursorIndexOfInfo);
                        }
                        final String _tmpPrice;
                        if (cursor.isNull(_cursorIndexOfPrice)) {
                            _tmpPrice = null;
                        } else {
                            _tmpPrice = cursor.getString(_cursorIndexOfPrice);
                        }
                        final String _tmpProviderIconUrl;
                        if (cursor.isNull(_cursorIndexOfProviderIconUrl)) {
                            _tmpProviderIconUrl = null;
                        } else {
                            _tmpProviderIconUrl = cursor.getString(_cursorIndexOfProviderIconUrl);
                        }
                        final String _tmpLoadURL;
                        if (cursor.isNull(_cursorIndexOfLoadURL)) {
                            _tmpLoadURL = null;
                        } else {
                            _tmpLoadURL = cursor.getString(_cursorIndexOfLoadURL);
                        }
                        final String _tmpErrorURL;
                        if (cursor.isNull(_cursorIndexOfErrorURL)) {
                            _tmpErrorURL = null;
                        } else {
                            _tmpErrorURL = cursor.getString(_cursorIndexOfErrorURL);
                        }
                        final EntitlementType _tmpEntitlementObjectType;
                        if (cursor.isNull(_cursorIndexOfEntitlementObjectType)) {
                            _tmpEntitlementObjectType = null;
                        } else {
                            final String _tmp;
                            _tmp = cursor.getString(_cursorIndexOfEntitlementObjectType);
                            // The type is stored as its enum name and only LIB and HTML are
                            // accepted. Any other value throws and aborts the whole emission; the
                            // cursor is still closed by the finally block.
                            switch (_tmp) {
                                case "LIB":
                                    _tmpEntitlementObjectType = EntitlementType.LIB;
                                    break;
                                case "HTML":
                                    _tmpEntitlementObjectType = EntitlementType.HTML;
                                    break;
                                default:
                                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _tmp);
                            }
                        }
                        final EntitlementLoadingState _tmpLoadingState;
                        if (cursor.isNull(_cursorIndexOfLoadingState)) {
                            _tmpLoadingState = null;
                        } else {
                            final String _tmp_1;
                            _tmp_1 = cursor.getString(_cursorIndexOfLoadingState);
                            // This is reached only for a non-null string, which the helper's
                            // switch requires.
                            _tmpLoadingState = __entitlementLoadingState_stringToEnum(_tmp_1);
                        }
                        final int _tmpHttpStatus;
                        _tmpHttpStatus = cursor.getInt(_cursorIndexOfHttpStatus);
                        final long _tmpPurchasedAt;
                        _tmpPurchasedAt = cursor.getLong(_cursorIndexOfPurchasedAt);
                        final long _tmpValidFrom;
                        _tmpValidFrom = cursor.getLong(_cursorIndexOfValidFrom);
                        final long _tmpValidUntil;
                        _tmpValidUntil = cursor.getLong(_cursorIndexOfValidUntil);
                        final EntitlementStatus _tmpEntitlementStatus;
                        if (cursor.isNull(_cursorIndexOfEntitlementStatus)) {
                            _tmpEntitlementStatus = null;
                        } else {
                            final String _tmp_2;
                            _tmp_2 = cursor.getString(_cursorIndexOfEntitlementStatus);
                            _tmpEntitlementStatus = __entitlementStatus_stringToEnum(_tmp_2);
                        }
                        final String _tmpBookingId;
                        if (cursor.isNull(_cursorIndexOfBookingId)) {
                            _tmpBookingId = null;
                        } else {
                            _tmpBookingId = cursor.getString(_cursorIndexOfBookingId);
                        }
                        final String _tmp_3;
                        if (cursor.isNull(_cursorIndexOfEntitlementOptions)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = cursor.getString(_cursorIndexOfEntitlementOptions);
                        }
                        // The raw text, possibly null, is handed to the converter unchanged, and
                        // the converter decides how null is decoded.
                        final List<TicketOption> _tmpEntitlementOptions = converter.toEntitlementOptions(_tmp_3);
                        final String _tmp_4;
                        if (cursor.isNull(_cursorIndexOfDisplayState)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = cursor.getString(_cursorIndexOfDisplayState);
                        }
                        final UsageClientMessage _tmpDisplayState = converter.toDisplayState(_tmp_4);
                        final EntitlementBookeeType _tmpBookeeType;
                        if (cursor.isNull(_cursorIndexOfBookeeType)) {
                            _tmpBookeeType = null;
                        } else {
                            final String _tmp_5;
                            _tmp_5 = cursor.getString(_cursorIndexOfBookeeType);
                            _tmpBookeeType = __entitlementBookeeType_stringToEnum(_tmp_5);
                        }
                        // The argument order must match EntitlementMeta's constructor. The
                        // string-typed arguments are positional, so a swap would not fail to
                        // compile.
                        final EntitlementMeta _item = new EntitlementMeta(_tmpId, _tmpSortingIndex, _tmpName, _tmpInfo, _tmpPrice, _tmpProviderIconUrl, _tmpLoadURL, _tmpErrorURL, _tmpEntitlementObjectType, _tmpLoadingState, _tmpHttpStatus, _tmpPurchasedAt, _tmpValidFrom, _tmpValidUntil, _tmpEntitlementStatus, _tmpBookingId, _tmpEntitlementOptions, _tmpDisplayState, _tmpBookeeType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally, so the cursor is freed even when an enum conversion
                    // throws.
                    cursor.close();
                }
            }

            // The same acquired query serves every re-run of this callable, so it cannot be
            // released after each call. It is returned only when the callable object itself is
            // finalized.
            @Override
            public final void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Object deleteMetadata(String id, DeleteContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteEntitlementCallable(this, id), continuation);
    }

    @Override
    public Object updateLoadingState(String id, EntitlementLoadingState newState,
            LoadingStateContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateLoadingStateCallable(this, newState, id), continuation);
    }

    /**
     * Runs DeleteMetaCallable with the id; what gets deleted is decided by that class.
     */
    @Override
    public Object deleteContentById(String id, ContentContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteMetaCallable(this, id), continuation);
    }

    @Override
    public Object deleteContent(String id, DeleteContinuation continuation) {
        // Runs DeleteContentCallable with the id inside Room's transaction dispatcher.
        return CoroutinesRoom.execute(database, true, new DeleteContentCallable(this, id), continuation);
    }

    /**
     * The ids listed are the ones whose content rows are kept. DeleteContentsNotInCallable shows
     * how they are bound.
     */
    @Override
    public Object deleteContentsNotIn(ArrayList ids,
            CompletionContinuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteContentsNotInCallable(this, ids), continuation);
    }

    /**
     * Fills relations in place: each key that has a row in entitlementContent is put again with an
     * EntitlementContent built from that row. SingleEntitlementLoader calls this inside its open
     * transaction, so both of its reads see the same data.
     */
    public final void loadContents(rj relations) {
        final Set<String> keySet = relations.keySet();
        // With no keys, no query is built, which also avoids producing an empty IN () list.
        if (keySet.isEmpty()) {
            return;
        }
        // 999 matches SQLite's long-standing default limit on bound parameters per statement.
        if (relations.size() > 999) {
            // Too many keys for one query: the helper splits the map and calls back for each part
            w25.a(relations, false, graph -> {
                // Each part comes back through this method, so it passes the empty-set and size
                // checks again.
                loadContents((rj) graph);
                return Unit.INSTANCE;
            });
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `entitlementId`,`value` FROM `entitlementContent` WHERE `entitlementId` IN (");
        // Example: keys {"a","b"} give "... IN (?,?)", with the values bound in the key set's
        // iteration order.
        final int _inputSize = keySet.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        // SQL parameters are 1-based. The number of values bound equals _inputSize, the same count
        // passed to StringUtil.a and RoomSQLiteQuery.f.
        int _argIndex = 1;
        for (String item : keySet) {
            if (item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, item);
            }
            _argIndex++;
        }
        // This query opens no transaction of its own and relies on the caller's.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing, so a result without this column
            // simply leaves relations untouched.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entitlementId");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the select list: entitlementId is at 0 and value at 1, so
            // each content's id equals its key.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfValue = 1;
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                if (_cursor.isNull(_itemKeyIndex)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_itemKeyIndex);
                }
                // Rows whose key was not requested, or is null, are skipped.
                if (_tmpKey == null || !relations.containsKey(_tmpKey)) {
                    continue;
                }
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                final EntitlementContent _tmpRelation_1 = new EntitlementContent(_tmpId, _tmpValue);
                // Only keys that have a content row get a value here; the others keep whatever the
                // caller seeded.
                relations.put(_tmpKey, _tmpRelation_1);
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * withTransaction runs the interface's default submit inside one suspending transaction, so
     * whatever DAO calls it makes commit or roll back together. The lambda receives the
     * transaction's own continuation.
     */
    @Override
    public Object updateMetadataList(List entitlementMeta,
            MetadataListContinuation continuation) {
        return RoomDatabaseKt.withTransaction(database, continuation2 -> EntitlementDao.DefaultImpls.submit(this, entitlementMeta, (Continuation) continuation2), continuation);
    }

    /**
     * Runs the interface's default deleteEntitlement for the id inside withTransaction.
     */
    @Override
    public Object getEntitlementMeta(String id,
            MetaContinuation continuation) {
        return RoomDatabaseKt.withTransaction(database, continuation1 -> EntitlementDao.DefaultImpls.deleteEntitlement(this, id, (Continuation) continuation1), continuation);
    }

    /**
     * The acquired query is handed to SingleEntitlementLoader, which releases it when its call
     * ends. This method must therefore not reuse the query after passing it on.
     */
    @Override
    public Object getEntitlementContent(String id,
            ContentLookupContinuation continuation) {
        final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM entitlementMeta WHERE id = ?", 1);
        // A null id is bound as NULL. In SQL, id = NULL never matches, so the loader finds no row
        // and yields null.
        if (id == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, id);
        }
        // Passed to execute so that cancelling the coroutine can abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, true, _cancellationSignal, new SingleEntitlementLoader(this, _sql), continuation);
    }

    @Override
    public Object addEntitlement2(Entitlement entitlement,
            EntitlementContinuation continuation) {
        // Runs the interface's default addEntitlement for the entitlement inside withTransaction.
        return RoomDatabaseKt.withTransaction(database, continuation1 -> EntitlementDao.DefaultImpls.addEntitlement(this, entitlement, (Continuation) continuation1), continuation);
    }

    /**
     * Maps a stored name back to its constant, and an unknown name throws
     * IllegalArgumentException. Callers check isNull first, because switching on a null String
     * throws NullPointerException. It is public static so that SingleEntitlementLoader can share
     * it.
     */
    public static EntitlementLoadingState __entitlementLoadingState_stringToEnum(
            final String value) {
        switch (value) {
            case "LOADING": {
                return EntitlementLoadingState.LOADING;
            }
            case "LOADED": {
                return EntitlementLoadingState.LOADED;
            }
            case "FAILED": {
                return EntitlementLoadingState.FAILED;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    /**
     * Same contract as the loading-state helper: one of four names, or an
     * IllegalArgumentException.
     */
    public static EntitlementStatus __entitlementStatus_stringToEnum(
            final String value) {
        switch (value) {
            case "VALID": {
                return EntitlementStatus.VALID;
            }
            case "ACTIVE": {
                return EntitlementStatus.ACTIVE;
            }
            case "EXPIRED": {
                return EntitlementStatus.EXPIRED;
            }
            case "CANCELLED": {
                return EntitlementStatus.CANCELLED;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }

    /**
     * Accepts eight bookee type names. A value outside them, for example one written by a newer
     * enum, throws and aborts the read that hit it.
     */
    public static EntitlementBookeeType __entitlementBookeeType_stringToEnum(
            final String value) {
        switch (value) {
            case "UNKNOWN": {
                return EntitlementBookeeType.UNKNOWN;
            }
            case "TICKET": {
                return EntitlementBookeeType.TICKET;
            }
            case "SUBSCRIPTION": {
                return EntitlementBookeeType.SUBSCRIPTION;
            }
            case "BIKE": {
                return EntitlementBookeeType.BIKE;
            }
            case "SCOOTER": {
                return EntitlementBookeeType.SCOOTER;
            }
            case "CAR": {
                return EntitlementBookeeType.CAR;
            }
            case "TAXI": {
                return EntitlementBookeeType.TAXI;
            }
            case "MOPED": {
                return EntitlementBookeeType.MOPED;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
        }
    }
}
