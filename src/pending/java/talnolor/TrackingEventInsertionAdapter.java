/*
 * Supplies the SQL and parameter binding used to insert TrackingEvent rows, replacing any row that
 * conflicts.
 */
package talnolor;

import de.talnolor.data.tracking.TrackingDatabase;
import de.talnolor.data.tracking.TrackingEvent;

public final class TrackingEventInsertionAdapter extends EntityInserter {
   @Override
   public final String createQuery() {
      // nullif turns a bound id of 0 into NULL, so an event whose id is 0 is inserted with NULL
      // rather than 0.
      return "INSERT OR REPLACE INTO `tracking_event` (`trackingKey`,`parameter`,`timestamp`,`id`) VALUES (?,?,?,nullif(?, 0))";
   }

   @Override
   public final void bind(SqlStatement statement, Object value) {
      TrackingEvent entity = (TrackingEvent) value;
      // Each nullable value binds SQL NULL when absent. Parameter indexes follow the column order
      // in the query, with id last.
      if (entity.getTrackingKey() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, entity.getTrackingKey());
      }

      if (entity.getParameter() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.getParameter());
      }

      Long timestamp = CalendarConverter.myCalendarToTimestamp(entity.getTimestamp());
      if (timestamp == null) {
         statement.bindNull(3);
      } else {
         statement.bindLong(3, timestamp);
      }

      // The id is bound without a null check; a value of 0 is what nullif in the query maps to
      // NULL.
      statement.bindLong(4, entity.getId());
   }

   public TrackingEventInsertionAdapter(TrackingDatabase database) {
      super(database);
   }
}
