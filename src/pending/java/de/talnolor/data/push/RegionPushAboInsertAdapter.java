/*
 * Stores RegionPushAbo objects in the region_abo table using an insert-or-replace statement whose
 * SQL comes from createQuery. bind copies one abo into the 14 placeholders, converting status,
 * weekdays, lists and calendars through AboFieldConverters and TypeConverters and writing NULL
 * wherever a value or its converted form is null. Unlike JourneyPushAboInsertAdapter it holds no
 * dao, since every converter used here is static.
 */
package de.talnolor.data.push;

import de.talnolor.data.RegionPushAbo;

import talnolor.AboFieldConverters;
import talnolor.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import talnolor.TypeConverters;

public final class RegionPushAboInsertAdapter extends EntityInsertionAdapter {

    public RegionPushAboInsertAdapter(PushDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Placeholder positions 1 to 14 follow this column list and must stay in step with bind.
        return "INSERT OR REPLACE INTO `region_abo` (`regionId`,`id`,`regionName`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    // Binds the abo's fields to the statement's placeholders in column order
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        // Throws ClassCastException if the object is not a RegionPushAbo.
        RegionPushAbo regionPushAbo = (RegionPushAbo)obj;
        // The region id is bound as a long with no null branch, unlike the id and name that
        // follow.
        stmt.bindLong(1, regionPushAbo.getRegionId());
        if (regionPushAbo.getId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, regionPushAbo.getId());
        }
        if (regionPushAbo.getRegionName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, regionPushAbo.getRegionName());
        }
        String tmpStatus = AboFieldConverters.statusToString(regionPushAbo.getStatus());
        if (tmpStatus == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, tmpStatus);
        }
        String tmpSelectedWeekdays = AboFieldConverters.weekdaysToString(regionPushAbo.getSelectedWeekdays());
        if (tmpSelectedWeekdays == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, tmpSelectedWeekdays);
        }
        if (regionPushAbo.getPartDescription() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, regionPushAbo.getPartDescription());
        }
        String tmpMonitorFlags = AboFieldConverters.stringListToString(regionPushAbo.getMonitorFlags());
        if (tmpMonitorFlags == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, tmpMonitorFlags);
        }
        // A calendar becomes a long timestamp; if the converter returns null, column 8 gets NULL.
        Long tmpEndDate = TypeConverters.myCalendarToTimestamp(regionPushAbo.getEndDate());
        if (tmpEndDate == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, tmpEndDate);
        }
        String tmpSubscribedChannelIds = AboFieldConverters.stringListToString(regionPushAbo.getSubscribedChannelIds());
        if (tmpSubscribedChannelIds == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, tmpSubscribedChannelIds);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(10, regionPushAbo.getNoSound() ? 1 : 0);
        Long tmpPauseLimit = TypeConverters.myCalendarToTimestamp(regionPushAbo.getPauseLimit());
        if (tmpPauseLimit == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, tmpPauseLimit);
        }
        // The last three settings are written as plain longs at positions 12 to 14.
        stmt.bindLong(12, regionPushAbo.getNotifyDepartureWithoutRTMin());
        stmt.bindLong(13, regionPushAbo.getNotifyLeadTime());
        stmt.bindLong(14, regionPushAbo.getNotifyInitialDelay());
    }
}
