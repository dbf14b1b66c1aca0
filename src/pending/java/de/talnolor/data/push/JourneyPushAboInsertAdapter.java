/*
 * Writes JourneyPushAbo objects into the journey_abo table with an insert-or-replace statement.
 * createQuery supplies the SQL text with one placeholder per column, and bind fills those
 * placeholders from a single abo, turning the journey, locations, times, status, weekdays and
 * lists into strings or long timestamps. The journey converter is reached through the dao held in
 * a field, while the other conversions are static calls. On a uniqueness conflict SQLite deletes
 * the clashing row and inserts the new one.
 */
package de.talnolor.data.push;

import de.talnolor.data.JourneyPushAbo;

import talnolor.AboFieldConverters;
import talnolor.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import talnolor.TypeConverters;

public final class JourneyPushAboInsertAdapter extends EntityInsertionAdapter {
    /**
     * Supplies the converters instance used for the journey column; every other conversion in bind
     * is static.
     */
    public final PushDatabaseDao dao;

    public JourneyPushAboInsertAdapter(PushDatabaseDao _dao, PushDatabase database) {
        super(database);
        this.dao = _dao;
    }

    @Override
    public final String createQuery() {
        // The 17 columns listed here fix placeholder positions 1 to 17 that bind fills, so adding
        // or reordering a column means changing both places together.
        return "INSERT OR REPLACE INTO `journey_abo` (`journey`,`id`,`journeyDepartureLocation`,`journeyArrivalLocation`,`journeyDepartureTime`,`journeyArrivalTime`,`status`,`selectedWeekdays`,`partDescription`,`monitorFlags`,`endDate`,`subscribedChannelIds`,`noSound`,`pauseLimit`,`notifyDepartureWithoutRTMin`,`notifyLeadTime`,`notifyInitialDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    // Binds the abo's fields to the statement's placeholders in column order
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        // The cast throws ClassCastException if any other entity type reaches this adapter.
        JourneyPushAbo entity = (JourneyPushAbo)obj;
        // Each nullable value is converted first and bound as NULL when the result is null,
        // because bindString and bindLong take non-null values.
        String tmpJourney = this.dao.converters.journeyToString(entity.getJourney());
        if (tmpJourney == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, tmpJourney);
        }
        if (entity.getId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, entity.getId());
        }
        String tmpJourneyDepartureLocation = TypeConverters.locationToString(entity.getJourneyDepartureLocation());
        if (tmpJourneyDepartureLocation == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, tmpJourneyDepartureLocation);
        }
        String tmpJourneyArrivalLocation = TypeConverters.locationToString(entity.getJourneyArrivalLocation());
        if (tmpJourneyArrivalLocation == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, tmpJourneyArrivalLocation);
        }
        // Times are stored as long timestamps; whenever the converter returns null, the column is
        // written as NULL.
        Long tmpJourneyDepartureTime = TypeConverters.myCalendarToTimestamp(entity.getJourneyDepartureTime());
        if (tmpJourneyDepartureTime == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindLong(5, tmpJourneyDepartureTime);
        }
        Long tmpJourneyArrivalTime = TypeConverters.myCalendarToTimestamp(entity.getJourneyArrivalTime());
        if (tmpJourneyArrivalTime == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindLong(6, tmpJourneyArrivalTime);
        }
        String tmpStatus = AboFieldConverters.statusToString(entity.getStatus());
        if (tmpStatus == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, tmpStatus);
        }
        String tmpSelectedWeekdays = AboFieldConverters.weekdaysToString(entity.getSelectedWeekdays());
        if (tmpSelectedWeekdays == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, tmpSelectedWeekdays);
        }
        if (entity.getPartDescription() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, entity.getPartDescription());
        }
        String tmpMonitorFlags = AboFieldConverters.stringListToString(entity.getMonitorFlags());
        if (tmpMonitorFlags == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, tmpMonitorFlags);
        }
        Long tmpEndDate = TypeConverters.myCalendarToTimestamp(entity.getEndDate());
        if (tmpEndDate == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindLong(11, tmpEndDate);
        }
        String tmpSubscribedChannelIds = AboFieldConverters.stringListToString(entity.getSubscribedChannelIds());
        if (tmpSubscribedChannelIds == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, tmpSubscribedChannelIds);
        }
        // Booleans are stored as integers: true writes 1, false writes 0.
        stmt.bindLong(13, entity.getNoSound() ? 1 : 0);
        Long tmpPauseLimit = TypeConverters.myCalendarToTimestamp(entity.getPauseLimit());
        if (tmpPauseLimit == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindLong(14, tmpPauseLimit);
        }
        // The three notification settings are bound as longs with no null branch.
        stmt.bindLong(15, entity.getNotifyDepartureWithoutRTMin());
        stmt.bindLong(16, entity.getNotifyLeadTime());
        stmt.bindLong(17, entity.getNotifyInitialDelay());
    }
}
