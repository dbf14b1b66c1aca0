/*
 * Wraps a connection and resolves its departure and arrival stops once, at construction, into
 * final fields. The departure stop comes from the first section that reports itself valid, or else
 * from the connection's own departure stop.
 */
package talnolor;

import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.Stop;

import java.util.List;

public final class ConnectionStops {
    public final Stop arrivalStop;
    public final Connection connection;
    public final Stop departureStop;

    public ConnectionStops(StopTextFormatter stopTextFormatter, Connection connection) {
        // The connection must be set first because both lookups below read it.
        this.connection = connection;
        this.departureStop = findDepartureStop();
        this.arrivalStop = getArrivalStop();
    }

    public final Stop getArrivalStop() {
        return this.connection.getArrivalStop();
    }

    /**
     * Sections are scanned in list order, so an earlier valid section wins. An empty list or a
     * list with no valid section falls back to the connection-level stop.
     */
    public final Stop findDepartureStop() {
        for (ConSection conSection : this.connection.getSectionList()) {
            if (conSection.isValid()) {
                return conSection.getDepartureStop();
            }
        }
        return this.connection.getDepartureStop();
    }
}
