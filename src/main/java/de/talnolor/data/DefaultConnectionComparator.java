/*
 * Orders connections for display. Any connection with id MASTERCON-0 comes first. Otherwise the
 * connections are sorted by the chosen sort type, and time is used to break ties.
 */
package de.talnolor.data;

import java.util.Comparator;

public class DefaultConnectionComparator implements Comparator<Connection> {

    public final TalnolorDataTypes.ConnectionSortType sortType;
    public final boolean byDeparture;

    public DefaultConnectionComparator(
            TalnolorDataTypes.ConnectionSortType sortType, boolean sortByDepartures) {
        this.sortType = sortType;
        this.byDeparture = sortByDepartures;
    }

    @Override
    public int compare(Connection con1, Connection con2) {
        // Two MASTERCON-0 connections compare equal, and one of them is always ahead of any other
        // connection.
        if ("MASTERCON-0".equals(con1.getId())) {
            return "MASTERCON-0".equals(con2.getId()) ? 0 : -1;
        } else if ("MASTERCON-0".equals(con2.getId())) {
            return 1;
        }

        int conResult = 0;
        // Sort types not listed here leave conResult at 0, so they end up ordered by time.
        switch (sortType) {
            case TIME_AUTO:
                conResult = compareByTime(con1, con2);
                break;
            case DURATION:
                // Shorter duration first. For example, durations 45 and 60 give -15.
                conResult = con1.getDuration() - con2.getDuration();
                break;
            case COMFORT:
                // Change ratings with a lower ordinal come first.
                conResult = con1.getChangeRating().ordinal() - con2.getChangeRating().ordinal();
                break;
            default:
                break;
        }
        // DURATION or COMFORT ties fall back to time. A TIME_AUTO result is already a time
        // comparison and is returned as it is.
        if (conResult == 0 && sortType != TalnolorDataTypes.ConnectionSortType.TIME_AUTO) {
            return compareByTime(con1, con2);
        } else {
            return conResult;
        }
    }

    /**
     * With byDeparture set, departure time decides and arrival time breaks ties. Otherwise arrival
     * decides and departure breaks ties. For example, by departure, two 0800 departures arriving
     * at 0900 and 0930 are ordered by arrival, so the first comes first.
     */
    public final int compareByTime(Connection con1, Connection con2) {

        int res = 0;

        if (byDeparture) {
            res = compareDepartures(con1, con2);
        }

        if (res == 0) {
            res = compareArrivals(con1, con2);
        }

        if (!byDeparture && res == 0) {
            res = compareDepartures(con1, con2);
        }

        return res;
    }

    public final int compareDepartures(Connection dep, Connection arr) {
        // Uses planned times only: each connection's date combined with its departure stop's
        // scheduled departure time. Real-time values are ignored.
        MyCalendar depDate = dep.getDate().copyWithDayCode(dep.getDepartureStop().getDepartureTime());
        MyCalendar arrDate = arr.getDate().copyWithDayCode(arr.getDepartureStop().getDepartureTime());
        return depDate.compareTo(arrDate);
    }

    public final int compareArrivals(Connection dep, Connection arr) {
        MyCalendar depDate = dep.getDate().copyWithDayCode(dep.getArrivalStop().getArrivalTime());
        MyCalendar arrDate = arr.getDate().copyWithDayCode(arr.getArrivalStop().getArrivalTime());
        return depDate.compareTo(arrDate);
    }

}
