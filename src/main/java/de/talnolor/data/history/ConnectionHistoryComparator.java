/*
 * Orders connection history entries so that entries that are not expired come before expired ones,
 * while items that are not ConnectionHistoryItem compare as equal. Within each group the order
 * falls back through two dates and the first section index. It ends with the departure and then
 * arrival location names, compared with AlphanumComparator.
 */
package de.talnolor.data.history;

import de.talnolor.data.Connection;
import de.talnolor.data.DataUtils;
import de.talnolor.utils.comparison.AlphanumComparator;

import java.util.Comparator;

/**
 * Sorts connections that are not expired first (earliest first), followed by expired connections (latest first).
 */
public class ConnectionHistoryComparator implements Comparator<HistoryItem<Connection>> {

    public ConnectionHistoryComparator() {
    }

    @Override
    public int compare(HistoryItem<Connection> item1, HistoryItem<Connection> item2) {
        if (item1 instanceof ConnectionHistoryItem && item2 instanceof ConnectionHistoryItem) {
            ConnectionHistoryItem c1 = (ConnectionHistoryItem) item1;
            ConnectionHistoryItem c2 = (ConnectionHistoryItem) item2;
            // Example: c1 expired and c2 not expired gives 1, so c1 sorts after c2; the mirror
            // case in the else branch gives -1.
            if (c1.isExpired()) {
                if (c2.isExpired()) {
                    //sort so that the bigger date comes first.
                    Connection data1 = c1.getData();
                    Connection data2 = c2.getData();
                    // For expired entries a later connection date sorts first because the result
                    // is negated. Ties go to getDate, also negated, and if that ties too, to the
                    // first section index difference, negated as well.
                    int res = DataUtils.getConnectionDate(data1).compareTo(DataUtils.getConnectionDate(data2));
                    //result have to be inverted here because bigger dates sort first
                    res = -res;
                    if (res == 0) {
                        int dayDifference = data1.getDate().compareTo(data2.getDate());
                        //invert result here again as the bigger value should be first
                        res = -(dayDifference == 0 ? DataUtils.findFirstSectionIndex(data1) - DataUtils.findFirstSectionIndex(data2) : dayDifference);
                    }
                    // The location name comparison is not inverted, so names still sort ascending
                    // among expired entries.
                    if (res == 0) {
                        //compare by departure location, then by arrival location
                        String location1 = data1.getDepartureStop().getLocation().getName();
                        String location2 = data2.getDepartureStop().getLocation().getName();
                        res = new AlphanumComparator().compare(location1, location2);
                        if (res == 0) {
                            location1 = data1.getArrivalStop().getLocation().getName();
                            location2 = data2.getArrivalStop().getLocation().getName();
                            res = new AlphanumComparator().compare(location1, location2);
                        }
                    }
                    return res;
                } else {
                    return 1;
                }
            } else {
                if (c2.isExpired()) {
                    return -1;
                } else {
                    //sort so that the smaller date comes first.
                    Connection data1 = c1.getData();
                    Connection data2 = c2.getData();
                    // Entries that are not expired sort ascending by getDate, then by first
                    // section index, then by connection date. The expired branch starts with the
                    // connection date instead.
                    int res = data1.getDate().compareTo(data2.getDate());
                    if (res == 0) {
                        // Example: first section indexes 2 and 5 give -3, so the first entry comes
                        // first.
                        res = DataUtils.findFirstSectionIndex(data1) - DataUtils.findFirstSectionIndex(data2);
                    }
                    if (res == 0) {
                        res = DataUtils.getConnectionDate(data1).compareTo(DataUtils.getConnectionDate(data2));
                    }
                    if (res == 0) {
                        //compare by departure location, then by arrival location
                        String location1 = data1.getDepartureStop().getLocation().getName();
                        String location2 = data2.getDepartureStop().getLocation().getName();
                        res = new AlphanumComparator().compare(location1, location2);
                        if (res == 0) {
                            location1 = data1.getArrivalStop().getLocation().getName();
                            location2 = data2.getArrivalStop().getLocation().getName();
                            res = new AlphanumComparator().compare(location1, location2);
                        }
                    }
                    return res;
                }
            }
        } else {
            // Mixed or other HistoryItem types count as equal, which leaves their relative order
            // to the sort.
            return 0;
        }
    }
}
