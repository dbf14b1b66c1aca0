/*
 * Loads one entitlement with its content for EntitlementDaoImpl.getEntitlementContent, inside a
 * database transaction. The given query runs once. A first pass over the cursor collects row ids
 * into a relation object, and EntitlementDaoImpl.loadContents fills that object with content rows.
 * The first row then becomes an EntitlementMeta, paired with the content found under its id. The
 * DAO's converter and enum helpers decode the columns, so the result matches the getEntitlements
 * flow, and the query is released when call finishes, whether or not it succeeds.
 */
package de.talnolor.data.ticketing;

import android.database.Cursor;

import de.talnolor.spf.service.EntitlementBookeeType;
import de.talnolor.spf.service.EntitlementStatus;
import de.talnolor.spf.service.UsageClientMessage;
import de.talnolor.ticketing.TicketOption;

import talnolor.rj;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class SingleEntitlementLoader implements Callable<Entitlement> {
    /**
     * Prepared and bound by the DAO. This loader owns it from then on and releases it in call's
     * finally block, so one instance serves a single call.
     */
    public final RoomSQLiteQuery _sql;

    public final EntitlementDaoImpl dao;

    public SingleEntitlementLoader(EntitlementDaoImpl daoImpl, RoomSQLiteQuery queryStatement) {
        this.dao = daoImpl;
        this._sql = queryStatement;
    }

    @Override
    public final Entitlement call() {
        // One transaction spans both the meta query and the content query, so the pairing is
        // consistent. It commits only if setTransactionSuccessful is reached.
        dao.database.beginTransaction();
        try {
            final Entitlement _result;
            final Cursor _cursor = DBUtil.query(dao.database, _sql, true, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfSortingIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sortingIndex");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
                final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
                final int _cursorIndexOfProviderIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "providerIconUrl");
                final int _cursorIndexOfLoadURL = CursorUtil.getColumnIndexOrThrow(_cursor, "loadURL");
                final int _cursorIndexOfErrorURL = CursorUtil.getColumnIndexOrThrow(_cursor, "errorURL");
                final int _cursorIndexOfEntitlementObjectType = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementObjectType");
                final int _cursorIndexOfLoadingState = CursorUtil.getColumnIndexOrThrow(_cursor, "loadingState");
                final int _cursorIndexOfHttpStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "httpStatus");
                final int _cursorIndexOfPurchasedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "purchasedAt");
                final int _cursorIndexOfValidFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "validFrom");
                final int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "validUntil");
                final int _cursorIndexOfEntitlementStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementStatus");
                final int _cursorIndexOfBookingId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookingId");
                final int _cursorIndexOfEntitlementOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "entitlementOptions");
                final int _cursorIndexOfDisplayState = CursorUtil.getColumnIndexOrThrow(_cursor, "displayState");
                final int _cursorIndexOfBookeeType = CursorUtil.getColumnIndexOrThrow(_cursor, "bookeeType");
                // Collect all ids first so the related contents are loaded in one pass
                final rj _relationCollectionMeta = new rj();
                String _itemKey;
                // Every row's non-null id is collected; a row with a null id adds no key.
                while (_cursor.moveToNext()) {
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _itemKey = null;
                    } else {
                        _itemKey = _cursor.getString(_cursorIndexOfId);
                    }
                    if (_itemKey != null) {
                        _relationCollectionMeta.put(_itemKey, null);
                    }
                }
                // Rewinds to before the first row after the id pass, so the cursor is repositioned
                // for the read that follows.
                _cursor.moveToPosition(-1);
                // Runs the content query within this same transaction. Ids without a content row
                // keep the null they were seeded with.
                this.dao.loadContents(_relationCollectionMeta);
                // Only the first row becomes the result. An empty cursor, as for an unknown or
                // null id, gives null.
                if (_cursor.moveToFirst()) {
                    final String _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getString(_cursorIndexOfId);
                    }
                    final int _tmpSortingIndex;
                    // The primitive columns are read without null checks, matching the int and
                    // long constructor arguments.
                    _tmpSortingIndex = _cursor.getInt(_cursorIndexOfSortingIndex);
                    final String _tmpName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpInfo;
                    if (_cursor.isNull(_cursorIndexOfInfo)) {
                        _tmpInfo = null;
                    } else {
                        _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
                    }
                    final String _tmpPrice;
                    if (_cursor.isNull(_cursorIndexOfPrice)) {
                        _tmpPrice = null;
                    } else {
                        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
                    }
                    final String _tmpProviderIconUrl;
                    if (_cursor.isNull(_cursorIndexOfProviderIconUrl)) {
                        _tmpProviderIconUrl = null;
                    } else {
                        _tmpProviderIconUrl = _cursor.getString(_cursorIndexOfProviderIconUrl);
                    }
                    final String _tmpLoadURL;
                    if (_cursor.isNull(_cursorIndexOfLoadURL)) {
                        _tmpLoadURL = null;
                    } else {
                        _tmpLoadURL = _cursor.getString(_cursorIndexOfLoadURL);
                    }
                    final String _tmpErrorURL;
                    if (_cursor.isNull(_cursorIndexOfErrorURL)) {
                        _tmpErrorURL = null;
                    } else {
                        _tmpErrorURL = _cursor.getString(_cursorIndexOfErrorURL);
                    }
                    final EntitlementType _tmpEntitlementObjectType;
                    if (_cursor.isNull(_cursorIndexOfEntitlementObjectType)) {
                        _tmpEntitlementObjectType = null;
                    } else {
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfEntitlementObjectType);
                        // An unrecognised type name throws here. The transaction is then never
                        // marked successful, so endTransaction rolls it back, and the inner
                        // finally still closes the cursor and releases the query.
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
                    if (_cursor.isNull(_cursorIndexOfLoadingState)) {
                        _tmpLoadingState = null;
                    } else {
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfLoadingState);
                        _tmpLoadingState = EntitlementDaoImpl.__entitlementLoadingState_stringToEnum(_tmp_1);
                    }
                    final int _tmpHttpStatus;
                    _tmpHttpStatus = _cursor.getInt(_cursorIndexOfHttpStatus);
                    final long _tmpPurchasedAt;
                    _tmpPurchasedAt = _cursor.getLong(_cursorIndexOfPurchasedAt);
                    final long _tmpValidFrom;
                    _tmpValidFrom = _cursor.getLong(_cursorIndexOfValidFrom);
                    final long _tmpValidUntil;
                    _tmpValidUntil = _cursor.getLong(_cursorIndexOfValidUntil);
                    final EntitlementStatus _tmpEntitlementStatus;
                    if (_cursor.isNull(_cursorIndexOfEntitlementStatus)) {
                        _tmpEntitlementStatus = null;
                    } else {
                        final String _tmp_2;
                        _tmp_2 = _cursor.getString(_cursorIndexOfEntitlementStatus);
                        _tmpEntitlementStatus = EntitlementDaoImpl.__entitlementStatus_stringToEnum(_tmp_2);
                    }
                    final String _tmpBookingId;
                    if (_cursor.isNull(_cursorIndexOfBookingId)) {
                        _tmpBookingId = null;
                    } else {
                        _tmpBookingId = _cursor.getString(_cursorIndexOfBookingId);
                    }
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfEntitlementOptions)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfEntitlementOptions);
                    }
                    // The DAO's converter is used, so options and display state decode exactly as
                    // in the flow query.
                    final List<TicketOption> _tmpEntitlementOptions = dao.converter.toEntitlementOptions(_tmp_3);
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfDisplayState)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfDisplayState);
                    }
                    final UsageClientMessage _tmpDisplayState = dao.converter.toDisplayState(_tmp_4);
                    final EntitlementBookeeType _tmpBookeeType;
                    if (_cursor.isNull(_cursorIndexOfBookeeType)) {
                        _tmpBookeeType = null;
                    } else {
                        final String _tmp_5;
                        _tmp_5 = _cursor.getString(_cursorIndexOfBookeeType);
                        _tmpBookeeType = EntitlementDaoImpl.__entitlementBookeeType_stringToEnum(_tmp_5);
                    }
                    final EntitlementMeta _tmpMeta = new EntitlementMeta(_tmpId, _tmpSortingIndex, _tmpName, _tmpInfo, _tmpPrice, _tmpProviderIconUrl, _tmpLoadURL, _tmpErrorURL, _tmpEntitlementObjectType, _tmpLoadingState, _tmpHttpStatus, _tmpPurchasedAt, _tmpValidFrom, _tmpValidUntil, _tmpEntitlementStatus, _tmpBookingId, _tmpEntitlementOptions, _tmpDisplayState, _tmpBookeeType);
                    final EntitlementContent _tmpContent;
                    // The id column is read again to serve as the lookup key into the relation
                    // object filled by loadContents.
                    final String _tmpKey;
                    if (_cursor.isNull(_cursorIndexOfId)) {
                        _tmpKey = null;
                    } else {
                        _tmpKey = _cursor.getString(_cursorIndexOfId);
                    }
                    // A null id was never collected, so no lookup is made and the content stays
                    // null.
                    if (_tmpKey != null) {
                        _tmpContent = (EntitlementContent) _relationCollectionMeta.get(_tmpKey);
                    } else {
                        _tmpContent = null;
                    }
                    // The meta and the content, which may be null, are combined into the returned
                    // entitlement.
                    _result = new Entitlement(_tmpMeta, _tmpContent);
                } else {
                    _result = null;
                }
                // Marked only after the result is fully built; the commit itself happens in
                // endTransaction below.
                dao.database.setTransactionSuccessful();
                return _result;
            } finally {
                // The cursor is closed before the query is released, because after release Room
                // may hand the query object out for another statement.
                _cursor.close();
                _sql.release();
            }
        } finally {
            // Always runs, committing if marked successful and rolling back otherwise, after the
            // inner finally has freed the cursor and query.
            dao.database.endTransaction();
        }
    }
}
