/*
 * A filtered view of the shared ConnectionHistoryRepository tied to one role. It shows only
 * ConnectionHistoryItems carrying that role, sorted by ConnectionHistoryComparator, and passes
 * puts and deletes to the underlying repository together with the role.
 */
package de.talnolor.data.history;

import de.talnolor.data.Connection;
import de.talnolor.data.MyCalendar;

class RoleAwareConnectionHistoryRepository extends FilteredHistoryRepository<Connection> {
    public final int role;

    public RoleAwareConnectionHistoryRepository(@ConnectionHistoryItem.ConnectionRoles int role) {
        // The filter lambda captures the constructor parameter because the role field is assigned
        // only after super returns.
        super(History.getConnectionRepository(), item -> {
            // accept only items having this role
            return item instanceof ConnectionHistoryItem && ((ConnectionHistoryItem) item).hasRoles(role);
        }, new ConnectionHistoryComparator());

        this.role = role;
    }

    @Override
    public void deleteAll() {
        // remove this role from all items
        for (HistoryItem<Connection> connection : getItems()) {
            // Only this role is removed from each visible item, so per the delete contract an
            // entry holding another role may stay.
            History.getConnectionRepository().delete(connection.getData(), role);
        }
    }

    @Override
    public void delete(Connection connection) {
        History.getConnectionRepository().delete(connection, role);
    }

    @Override
    public boolean put(Connection connection) {
        // A null connection gives false; otherwise the current time is attached through a new
        // MyCalendar.
        return connection != null && put(new ConnectionHistoryRepository.ConnectionData(null, connection, new MyCalendar()));
    }

    public boolean put(ConnectionHistoryRepository.ConnectionData connection) {
        return History.getConnectionRepository().put(connection, role);
    }
}
