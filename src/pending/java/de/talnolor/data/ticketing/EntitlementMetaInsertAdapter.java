package de.talnolor.data.ticketing;

import de.talnolor.spf.service.EntitlementBookeeType;
import de.talnolor.spf.service.EntitlementStatus;

import talnolor.et1;
import talnolor.i46;

/**
 * Binds one EntitlementMeta per call. INSERT OR REPLACE replaces a row that conflicts on a
 * constraint instead of failing.
 */
public final class EntitlementMetaInsertAdapter extends et1 {
    public final EntitlementDaoImpl dao;

    public EntitlementMetaInsertAdapter(EntitlementDaoImpl daoImpl, EntitlementsDatabase entitlementsDatabase) {
        super(entitlementsDatabase);
        this.dao = daoImpl;
    }

    @Override
    public final String e() {
        // Bind indices 1 to 19 in i() follow this column order. The list and the indices must
        // change together.
        return "INSERT OR REPLACE INTO `entitlementMeta` (`id`,`sortingIndex`,`name`,`info`,`price`,`providerIconUrl`,`loadURL`,`errorURL`,`entitlementObjectType`,`loadingState`,`httpStatus`,`purchasedAt`,`validFrom`,`validUntil`,`entitlementStatus`,`bookingId`,`entitlementOptions`,`displayState`,`bookeeType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * value is cast without a check, so anything other than an EntitlementMeta throws
     * ClassCastException.
     */
    @Override
    public final void i(i46 sqlStatement, Object value) {
        final EntitlementMeta entitlementMeta = (EntitlementMeta) value;
        if (entitlementMeta.getId() == null) {
            sqlStatement.M0(1);
        } else {
            sqlStatement.z(1, entitlementMeta.getId());
        }
        sqlStatement.Y(2, entitlementMeta.getSortingIndex());
        if (entitlementMeta.getName() == null) {
            sqlStatement.M0(3);
        } else {
            sqlStatement.z(3, entitlementMeta.getName());
        }
        if (entitlementMeta.getInfo() == null) {
            sqlStatement.M0(4);
        } else {
            sqlStatement.z(4, entitlementMeta.getInfo());
        }
        if (entitlementMeta.getPrice() == null) {
            sqlStatement.M0(5);
        } else {
            sqlStatement.z(5, entitlementMeta.getPrice());
        }
        if (entitlementMeta.getProviderIconUrl() == null) {
            sqlStatement.M0(6);
        } else {
            sqlStatement.z(6, entitlementMeta.getProviderIconUrl());
        }
        if (entitlementMeta.getLoadURL() == null) {
            sqlStatement.M0(7);
        } else {
            sqlStatement.z(7, entitlementMeta.getLoadURL());
        }
        if (entitlementMeta.getErrorURL() == null) {
            sqlStatement.M0(8);
        } else {
            sqlStatement.z(8, entitlementMeta.getErrorURL());
        }
        // Enums are stored by their constant names. These strings must match the read switches in
        // EntitlementDaoImpl, or stored rows fail to read back with IllegalArgumentException.
        if (entitlementMeta.getEntitlementObjectType() == null) {
            sqlStatement.M0(9);
        } else {
            final EntitlementType _value = entitlementMeta.getEntitlementObjectType();
            final String _tmp_1;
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
            sqlStatement.z(9, _tmp_1);
        }
        if (entitlementMeta.getLoadingState() == null) {
            sqlStatement.M0(10);
        } else {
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
            sqlStatement.z(10, _tmp_2);
        }
        // httpStatus and the timestamps have no NULL branch. This matches the reads, which take
        // them as primitives.
        sqlStatement.Y(11, entitlementMeta.getHttpStatus());
        sqlStatement.Y(12, entitlementMeta.getPurchasedAt());
        sqlStatement.Y(13, entitlementMeta.getValidFrom());
        sqlStatement.Y(14, entitlementMeta.getValidUntil());
        if (entitlementMeta.getEntitlementStatus() == null) {
            sqlStatement.M0(15);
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
            sqlStatement.z(15, _tmp_3);
        }
        if (entitlementMeta.getBookingId() == null) {
            sqlStatement.M0(16);
        } else {
            sqlStatement.z(16, entitlementMeta.getBookingId());
        }
        final String _tmp_4;
        // Options go through the converter first, and NULL is bound only when the converter
        // returns null. The same holds for displayState below.
        _tmp_4 = dao.converter.fromEntitlementOptions(entitlementMeta.getEntitlementOptions());
        if (_tmp_4 == null) {
            sqlStatement.M0(17);
        } else {
            sqlStatement.z(17, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = dao.converter.fromDisplayState(entitlementMeta.getDisplayState());
        if (_tmp_5 == null) {
            sqlStatement.M0(18);
        } else {
            sqlStatement.z(18, _tmp_5);
        }
        if (entitlementMeta.getBookeeType() == null) {
            sqlStatement.M0(19);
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
            sqlStatement.z(19, _tmp_6);
        }
    }
}
