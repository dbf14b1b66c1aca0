package de.talnolor.data;

import java.util.List;
import java.util.Locale;

/**
 * Utility class which collects some helper methods for working with the data structures.
 */
public class DataUtils {

    /**
     * Utility classes should not be instantiated.
     */
    private DataUtils() {
    }

    /**
     * Find the first time not before the given date and time and return the
     * index of the matching array entry. This method requires the date and its
     * time to be sorted!
     *
     * @param timeArray
     *            the sorted array
     * @param currentDate
     *            the current date requested
     * @return index of requested date+time
     */
    public static int findStationIndex(StationTable timeArray,
                                       MyCalendar currentDate) {
        // A null table gives 0, the same as the first entry, so callers cannot tell the two apart.
        if (timeArray == null) {
            return 0;
        }

        int curDayCount = currentDate.getDaysSinceBase();
        int curHourMin = currentDate.getHourMinute();

        // Falls back to 0, not to the end, when every entry is earlier than the requested time.
        for (int i = 0; i < timeArray.size(); i++) {
            StationTableEntry entry = timeArray.get(i);
            int dayCount = entry.getTime().getDaysSinceBase();
            // The day comes from the entry time, but the time compared is the stop's scheduled
            // departure in HHmm. For example, 1445 on the same day matches a request for 1430.
            if (dayCount > curDayCount
                    || (dayCount == curDayCount && entry.getStop()
                    .getDepartureTime() >= curHourMin)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Find the first time not before the given date and time and return the
     * index of the matching array entry. This method requires the time to be
     * sorted!
     *
     * @param currentDate the current date requested
     * @return index of requested date+time
     */
    public static int findFirstConnectionIndexAfter(ConnectionHolder provider,
                                          MyCalendar currentDate) {
        if (provider == null) {
            return 0;
        }

        int curDayCount = currentDate.getDaysSinceBase();
        int curHourMin = currentDate.getHourMinute();

        // Falls back to 0 when no connection departs at or after the requested time.
        for (int i = 0; i < provider.getConnectionCount(); i++) {
            Connection entry = provider.getConnection(i);
            int dayCount = entry.getDate().getDaysSinceBase();
            // The later of real-time and scheduled departure is used, so a delayed connection
            // still matches. For example, planned 1420 with real-time 1435 matches a request for
            // 1430; an absent real-time of -1 leaves the scheduled time.
            if (dayCount > curDayCount || (dayCount >= curDayCount
                    && Math.max(entry.getDepartureStop().getRtDepartureTime(), entry.getDepartureStop().getDepartureTime()) >= curHourMin)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Retrieves the first and last valid section index of a connection.
     * @param connection connection for which the first and last section index needs to be retrieved.
     * @return null if no valid first and last section index can be found or,
     * an array of two indices, where the first one represents the first valid section index to be found
     * and the second one the last
     */
    public static int[] getFirstAndLastSectionIndices(Connection connection) {
        int first = DataUtils.findFirstSectionIndex(connection);
        int last = DataUtils.findLastSectionIndex(connection);

        // Null only when no section is valid; otherwise first is never greater than last.
        return (first != -1 && last != -1) ? new int[]{first, last} : null;
    }

    /**
     * Returns the difference in minutes between the given time and the connection date
     *
     * @return difference in Minutes
     */
    public static int getDifferenceToDate(Connection connection, MyCalendar referenceTime) {
        MyCalendar connectionTime = DataUtils.getConnectionDate(connection);

        // The connection side uses the arrival time, as getConnectionDate does.
        return (int) referenceTime.minutesDifference(connectionTime);
    }

    /**
     * Counts the number of stops in the given StopSequence starting from index 1.
     *
     * @param stopSequence the StopSequence to count the elements of.
     * @return the number of stops in the given StopSequence starting from index 1.
     */
    public static int countStops(StopSequence stopSequence, boolean excludeWithoutTimes) {
        return countStopsFiltered(stopSequence, excludeWithoutTimes, false, -1);
    }

    public static int countStopsFiltered(StopSequence sequence, boolean excludeWithoutTimes,
                                         boolean excludePast, int date) {
        // the first stop is not counted
        int cnt = 0;
        // Starting at 1 skips the origin stop, so sequences of zero or one stop give 0.
        for (int i = 1; i < sequence.size(); i++) {
            Stop stop = sequence.get(i);
            // A stop is skipped only when neither its departure nor its arrival is above 0.
            if (excludeWithoutTimes && (stop.getDepartureTime() <= 0 && stop.getArrivalTime() <= 0)) {
                continue;
            }
            // date is used only when excludePast is set; countStops passes -1 with it cleared.
            if (excludePast && (new MyCalendar(date, getStopTime(stop, false)).isAtOrBeforeNow())) {
                continue;
            }
            cnt++;
        }
        return cnt;
    }

    /**
     * Get the date of a connection combined with the time at its arrival stop.
     *
     */
    public static MyCalendar getConnectionDate(Connection connection) {
        // Arrival time, with real-time preferred and falling back as in getStopTime.
        int time = getStopTime(connection.getArrivalStop(), false);

        return connection.getDate().copyWithDayCode(time);
    }

    /**
     * Get the departure or arrival time from the given stop. You will get a
     * real-time time if available.
     *
     * @param stop         the stop
     * @param isDepartures true for departure, false for arrival
     * @return the desired time as int in format HHmm
     */
    public static int getStopTime(Stop stop, boolean isDepartures) {
        // we would normally try the real-time time first
        int time = isDepartures ? stop.getRtDepartureTime() : stop
                .getRtArrivalTime();
        // -1 marks an absent time. The order tried is real-time of the wanted kind, scheduled of
        // the wanted kind, real-time of the other kind, then scheduled of the other kind. The
        // result stays -1 if all are absent.
        if (time == -1) {
            // otherwise we take the normal departure or arrival time, depending
            // on what the user wants (time is still -1)
            time = isDepartures ? stop.getDepartureTime() : stop
                    .getArrivalTime();
        }
        if (time == -1) {
            // if there is nothing of that, maybe the user does not want
            // departures or arrivals, so the corresponding time might be there
            // actually
            time = isDepartures ? stop.getRtArrivalTime() : stop
                    .getRtDepartureTime();
        }
        if (time == -1) {
            // maybe there is the time we really want, after all this trying
            time = isDepartures ? stop.getArrivalTime() : stop
                    .getDepartureTime();
        }
        return time;
    }

    public static int getTimeDifference(int startTime, int endTime) {
        // Integer.MIN_VALUE signals a missing time; callers must test for it before further
        // arithmetic.
        if (startTime < 0 || endTime < 0) {
            return Integer.MIN_VALUE;
        }

        // Start minus end, so the result is positive when start is later. For example, 1530 and
        // 1415 give 930 - 855 = 75.
        return toMinutes(startTime) - toMinutes(endTime);
    }

    // converts a time in the format dHHmm into minutes
    public static int toMinutes(int time) {

        // For example, 11230 gives day 1, hour 12 and minute 30, which is (24 + 12) * 60 + 30 =
        // 2190.
        int minute = time % 100;
        int hour = time / 100 % 100;
        int day = time / 10000;

        return (day * 24 + hour) * 60 + minute;
    }

    /**
     * Find the index of the first valid section of the connection. To find
     * the last one instead use {@link #findLastSectionIndex(Connection)}.
     *
     * @param connection the connection
     * @return the section index or -1 if there is none
     */
    public static int findFirstSectionIndex(Connection connection) {
        for (int i = 0; i < connection.getSectionCount(); i++) {
            ConSection section = connection.getSection(i);
            if (section.isValid()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Find the index of the last valid section of the connection. To find
     * the first one instead use {@link #findFirstSectionIndex(Connection)}.
     *
     * @param connection the connection
     * @return the section index or -1 if there is none
     */
    public static int findLastSectionIndex(Connection connection) {
        for (int i = connection.getSectionCount() - 1; i >= 0; i--) {
            ConSection section = connection.getSection(i);
            if (section.isValid()) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfConnection(List connections, Connection connection) {
        String connectionChecksum = connection.getChecksum();

        int result = -1;

        // The result check stops the loop at the first match. Connections are matched by checksum,
        // not identity.
        for (int i = 0; result == -1 && i < connections.size(); i++) {
            Connection currentConnection = (Connection) connections.get(i);
            if (connectionChecksum.equals(currentConnection.getChecksum())) {
                result = i;
            }
        }

        return result;
    }

    public static boolean hasConnectionOnDate(MyCalendar currentDate,
                                              ConnectionHolder holder) {
        if (currentDate == null || holder == null) {
            // A missing date or holder counts as having a connection.
            return true;
        }

        int currentDatecode = currentDate.getDaysSinceBase();

        boolean isTrainFinder = false; // these request parameters have no train-finder mode
        for (int i = 0; i < holder.getConnectionCount(); i++) {
            Connection currentCon = holder.getConnection(i);
            if (currentCon != null) {
                // Train-finder results are matched on the connection date alone; others on the
                // date combined with the arrival time.
                if (isTrainFinder && currentCon.getDate() != null) {
                    if (currentCon.getDate().getDaysSinceBase() == currentDatecode) {
                        return true;
                    }
                } else {
                    MyCalendar currentConDate = DataUtils
                            .getConnectionDate(currentCon);
                    if (currentConDate.getDaysSinceBase() == currentDatecode) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds a checksum over valid sections from departure and arrival minutes, station numbers
     * and, optionally, the section name. The result is 8 upper-case hex digits followed by "_3".
     */
    public static String computeChecksum(Connection con,
                                         TalnolorDataTypes.ConnectionChecksumType type) {
        long time;
        long checksum = 0;

        List sections = con.getSectionList();

        for (Object section1 : sections) {
            ConSection conSec = (ConSection) section1;
            if (!conSec.isValid()) {
                continue;
            }

            int departureDay = con.getDate().getDaysSinceBase();
            int arrivalDay = con.getDate().getDaysSinceBase();
            if (type == TalnolorDataTypes.ConnectionChecksumType.ANYDAY) {
                // ANYDAY drops the day, so the same times on another date give the same checksum.
                departureDay = arrivalDay = 0;
            }

            // departure time in minutes including the day
            time = conSec.getDepartureStop().getDepartureTime();
            // HHmm to minutes of the day: 1430 becomes 14 * 60 + 30 = 870. Then 1440 minutes are
            // added per day.
            time = (time / 100 * 60) + time % 100;
            time += departureDay * 1440L;

            // The masks in the swap below keep only the lower 32 bits of the running sum.
            checksum += time;

            // swap the two lower 16-bit halves
            checksum = ((checksum & 0xFFFF0000L) >> 16) + ((checksum & 0xFFFFL) << 16);

            // arrival time in minutes including the day
            time = conSec.getArrivalStop().getArrivalTime();
            time = (time / 100 * 60) + time % 100;
            time += arrivalDay * 1440L;

            checksum += time;

            // swap the bytes within each of the two lower 16-bit halves
            checksum = ((checksum & 0xFF000000L) >> 8) + ((checksum & 0xFF0000L) << 8)
                    + ((checksum & 0xFF00L) >> 8) + ((checksum & 0xFFL) << 8);

            // add the station numbers of departure and arrival
            checksum += conSec.getDepartureStop().getLocation().getStationNumber();
            checksum += conSec.getArrivalStop().getLocation().getStationNumber();

            // NOTRAINNAME leaves section names out, so a renamed service keeps its checksum.
            if (type != TalnolorDataTypes.ConnectionChecksumType.NOTRAINNAME) {
                String status = conSec.getName();
                // j counts only non-space characters, so spaces shift no weights. For example, "AB
                // 1" adds 65*1 + 66*2 + 49*3 = 344.
                for (int i = 0, j = 1; i < status.length(); i++) {
                    if (status.charAt(i) == ' ')
                        continue;
                    checksum += status.charAt(i) * j;
                    j += 1;
                }
            }
        }

        // to have only 32bit again
        checksum = checksum & 0xFFFFFFFFL;

        // Casting to int keeps the same 32 bits, and toHexString reads them as unsigned, so no
        // minus sign appears.
        String hex = Integer.toHexString((int) checksum);
        // Left-pads to 8 digits: "1a2b" becomes "00001a2b" before upper-casing.
        hex = "00000000".substring(0, 8 - hex.length()) + hex;

        return hex.toUpperCase(Locale.ROOT) + "_" + "3";
    }
}
