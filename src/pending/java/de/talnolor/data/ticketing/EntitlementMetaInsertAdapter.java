/*
 * Turns one EntitlementMeta into the nineteen parameters of an INSERT OR REPLACE into
 * entitlementMeta. createQuery supplies the SQL text, and bind fills its placeholders by 1-based
 * position in the same column order. Nullable text goes in as NULL or a string, enums as their
 * constant names, and integers and timestamps through bindLong. entitlementOptions and
 * displayState go in as text from the converter held on the owning EntitlementDaoImpl. The reads
 * in EntitlementDaoImpl and SingleEntitlementLoader decode these same columns, so both sides must
 * agree on names and encodings.
 */
package de.talnolor.data.ticketing;

import de.talnolor.spf.service.EntitlementBookeeType;
import de.talnolor.spf.service.EntitlementStatus;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;


/**
 * Binds one EntitlementMeta per call. INSERT OR REPLACE replaces a row that conflicts on a
 * constraint instead of failing.
 */
public final class EntitlementMetaInsertAdapter extends EntityInsertionAdapter {
    /**
     * Kept for its converter, which bind reads for columns 17 and 18; nothing else on the DAO is
     * touched here.
     */
    public final EntitlementDaoImpl dao;

    /**
     * The database goes to the Room base class, which compiles and runs the statement. The DAO
     * passed in must already have its converter set, as EntitlementDaoImpl's field initialiser
     * ensures.
     */
    public EntitlementMetaInsertAdapter(EntitlementDaoImpl daoImpl, EntitlementsDatabase entitlementsDatabase) {
        super(entitlementsDatabase);
        this.dao = daoImpl;
    }

    @Override
    public final String createQuery() {
        // Bind indices 1 to 19 in i() follow this column order. The list and the indices must
        // change together.
        return "INSERT OR REPLACE INTO `entitlementMeta` (`id`,`sortingIndex`,`name`,`info`,`price`,`providerIconUrl`,`loadURL`,`errorURL`,`entitlementObjectType`,`loadingState`,`httpStatus`,`purchasedAt`,`validFrom`,`validUntil`,`entitlementStatus`,`bookingId`,`entitlementOptions`,`displayState`,`bookeeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * value is cast without a check, so anything other than an EntitlementMeta throws
     * ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object value) {
        final EntitlementMeta entitlementMeta = (EntitlementMeta) value;
        // Each nullable text field follows this pattern: a null getter result binds NULL, and
        // anything else binds the string at the position its column holds in createQuery. The
        // getter is called twice, once to test and once to bind.
        if (entitlementMeta.getId() == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, entitlementMeta.getId());
        }
        // An int widened to long; a sortingIndex of 3 is stored as the integer 3 and read back
        // with getInt.
        sqlStatement.bindLong(2, entitlementMeta.getSortingIndex());
        if (entitlementMeta.getName() == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, entitlementMeta.getName());
        }
        if (entitlementMeta.getInfo() == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, entitlementMeta.getInfo());
        }
        if (entitlementMeta.getPrice() == null) {
            sqlStatement.bindNull(5);
        } else {
            sqlStatement.bindString(5, entitlementMeta.getPrice());
        }
        if (entitlementMeta.getProviderIconUrl() == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindString(6, entitlementMeta.getProviderIconUrl());
        }
        if (entitlementMeta.getLoadURL() == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, entitlementMeta.getLoadURL());
        }
        if (entitlementMeta.getErrorURL() == null) {
            sqlStatement.bindNull(8);
        } else {
            sqlStatement.bindString(8, entitlementMeta.getErrorURL());
        }
        // Enums are stored by their constant names. These strings must match the read switches in
        // EntitlementDaoImpl, or stored rows fail to read back with IllegalArgumentException.
        if (entitlementMeta.getEntitlementObjectType() == null) {
            sqlStatement.bindNull(9);
        } else {
            final EntitlementType _value = entitlementMeta.getEntitlementObjectType();
            final String _tmp_1;
            // A constant added to EntitlementType without a case here falls to default, and the
            // exception leaves bind before the statement runs.
            switch (_value) {
                case HTML:
                    _tmp_1 = "HTML";
                    break;
                case LIB:
                    _tmp_1 = "LIB";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            sqlStatement.bindString(9, _tmp_1);
        }
        if (entitlementMeta.getLoadingState() == null) {
            sqlStatement.bindNull(10);
        } else {
            // Example: LOADED binds the text LOADED, which __entitlementLoadingState_stringToEnum
            // maps back to LOADED.
            final EntitlementLoadingState _value = entitlementMeta.getLoadingState();
            final String _tmp_2;
            switch (_value) {
                case LOADING:
                    _tmp_2 = "LOADING";
                    break;
                case LOADED:
                    _tmp_2 = "LOADED";
                    break;
                case FAILED:
                    _tmp_2 = "FAILED";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            sqlStatement.bindString(10, _tmp_2);
        }
        // httpStatus and the timestamps have no NULL branch. This matches the reads, which take
        // them as primitives.
        sqlStatement.bindLong(11, entitlementMeta.getHttpStatus());
        // The three timestamps go in as the longs the getters return, with no conversion; a value
        // of 0 is stored and read back as 0.
        sqlStatement.bindLong(12, entitlementMeta.getPurchasedAt());
        sqlStatement.bindLong(13, entitlementMeta.getValidFrom());
        sqlStatement.bindLong(14, entitlementMeta.getValidUntil());
        // The cases are in a different order from the read switch, but each name written here has
        // a matching case there.
        if (entitlementMeta.getEntitlementStatus() == null) {
            sqlStatement.bindNull(15);
        } else {
            final EntitlementStatus _value = entitlementMeta.getEntitlementStatus();
            final String _tmp_3;
            switch (_value) {
                case ACTIVE:
                    _tmp_3 = "ACTIVE";
                    break;
                case CANCELLED:
                    _tmp_3 = "CANCELLED";
                    break;
                case EXPIRED:
                    _tmp_3 = "EXPIRED";
                    break;
                case VALID:
                    _tmp_3 = "VALID";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            sqlStatement.bindString(15, _tmp_3);
        }
        if (entitlementMeta.getBookingId() == null) {
            sqlStatement.bindNull(16);
        } else {
            sqlStatement.bindString(16, entitlementMeta.getBookingId());
        }
        final String _tmp_4;
        // Options go through the converter first, and NULL is bound only when the converter
        // returns null. The same holds for displayState below.
        _tmp_4 = dao.converter.fromEntitlementOptions(entitlementMeta.getEntitlementOptions());
        if (_tmp_4 == null) {
            sqlStatement.bindNull(17);
        } else {
            sqlStatement.bindString(17, _tmp_4);
        }
        final String _tmp_5;
        // This is the converter the reads use, so the text bound here is what toDisplayState later
        // receives.
        _tmp_5 = dao.converter.fromDisplayState(entitlementMeta.getDisplayState());
        if (_tmp_5 == null) {
            sqlStatement.bindNull(18);
        } else {
            sqlStatement.bindString(18, _tmp_5);
        }
        // All eight EntitlementBookeeType names written here appear among the eight cases of
        // __entitlementBookeeType_stringToEnum.
        if (entitlementMeta.getBookeeType() == null) {
            sqlStatement.bindNull(19);
        } else {
            final EntitlementBookeeType _value = entitlementMeta.getBookeeType();
            final String _tmp_6;
            switch (_value) {
                case UNKNOWN:
                    _tmp_6 = "UNKNOWN";
                    break;
                case TAXI:
                    _tmp_6 = "TAXI";
                    break;
                case SCOOTER:
                    _tmp_6 = "SCOOTER";
                    break;
                case MOPED:
                    _tmp_6 = "MOPED";
                    break;
                case BIKE:
                    _tmp_6 = "BIKE";
                    break;
                case CAR:
                    _tmp_6 = "CAR";
                    break;
                case TICKET:
                    _tmp_6 = "TICKET";
                    break;
                case SUBSCRIPTION:
                    _tmp_6 = "SUBSCRIPTION";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            // This is the last placeholder: nineteen positions are bound, matching the nineteen
            // question marks in createQuery.
            sqlStatement.bindString(19, _tmp_6);
        }
    }
}
