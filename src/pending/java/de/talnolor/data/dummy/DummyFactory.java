/*
 * Holds one shared instance of each placeholder data object, created once when the class
 * initializes, and hands it out through static getters. Each call returns that same object, so any
 * state set on it is seen by every caller. DummyConSection and DummyConnection reach their stops
 * and sections through these getters.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.Connection;
import de.talnolor.data.Location;
import de.talnolor.data.Stop;

public class DummyFactory {
    public static final DummyConnection connection = new DummyConnection();
    public static final DummyIVConSection ivConSection = new DummyIVConSection();
    public static final DummyJourneyConSection journeyConSection = new DummyJourneyConSection();
    public static final DummyStationTable stationTable = new DummyStationTable();
    public static final DummyStationTableEntry stationTableEntry = new DummyStationTableEntry();
    /**
     * A single Stop serves as both departure and arrival for every placeholder section and
     * connection.
     */
    public static final Stop stop = new Stop(new Location("-"), 0, 5, 2, 2);

    /**
     * The declared return type is the Connection interface, while the other getters return the
     * concrete placeholder types.
     */
    public static Connection getConnection() {
        return connection;
    }

    public static DummyIVConSection getIvConSection() {
        return ivConSection;
    }

    public static DummyJourneyConSection getJourneyConSection() {
        return journeyConSection;
    }

    public static DummyStationTable getStationTable() {
        return stationTable;
    }

    public static DummyStationTableEntry getStationTableEntry() {
        return stationTableEntry;
    }

    public static Stop getStop() {
        return stop;
    }
}
