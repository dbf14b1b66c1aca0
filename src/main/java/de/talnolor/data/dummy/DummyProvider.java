/*
 * Builds one shared set of placeholder timetable objects once, in a static initializer, and hands
 * them out through static getters, so every caller receives the same instances. Construction order
 * matters: the stop feeds both sections' stop sequences, and both sections feed the connection.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.DefaultConSection;
import de.talnolor.data.EcoInformation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Journey;
import de.talnolor.data.JourneyConSection;
import de.talnolor.data.Location;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.StationTable;
import de.talnolor.data.StationTableEntry;
import de.talnolor.data.Stop;
import de.talnolor.data.StopSequence;
import de.talnolor.data.StyledLine;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.data.TariffDataKt;

import kotlin.collections.CollectionsKt;

/**
 * Dummy data for places where we're unable to provide a real {@link Journey} or other data.
 */
public final class DummyProvider {

    /**
     * Private, so the class is used through its static members.
     */
    private DummyProvider() {
    }

    public static final Stop stop;
    public static final ConSection conSection;
    public static final JourneyConSection journeyConSection;
    public static final Connection connection;
    public static final StationTableEntry stationTableEntry;
    public static final StationTable stationTable;
    public static final int defaultSize = 8;

    static {
        // Placeholder stop named "-", placed twice in each stop sequence below, so each section
        // starts and ends at this same stop.
        stop = new Stop(
            new Location("-"),
            0,
            5,
            2,
            2
        );
        // Section of UNKNOWN type with two StyledLine objects from the no-argument constructor and
        // a fallback product icon; its trailing numbers and NO_INFO rating match the journey
        // section.
        conSection = new DefaultConSection(
                "-",
                TalnolorDataTypes.ConSectionType.UNKNOWN,
                StyledProductIcon.fallbackIcon("", "", ""),
                new StyledLine(),
                new StyledLine(),
                new StopSequence(null, CollectionsKt.listOf(new Stop[]{stop, stop})),
                10,
                10,
                TalnolorDataTypes.ChangeRating.NO_INFO,
                5
        );
        // Wraps the sample journey as a JOURNEY section with the same two-stop sequence as the
        // section above.
        journeyConSection = new JourneyConSection(
                Journey.Companion.sample(),
                TalnolorDataTypes.ConSectionType.JOURNEY,
                new StopSequence(null, CollectionsKt.listOf(new Stop[]{stop, stop})),
                10,
                10,
                TalnolorDataTypes.ChangeRating.NO_INFO,
                5
        );
        // Joins both sections, in that order, into one connection with a new MyCalendar,
        // EcoInformation(3, 123.45), both subscription states set to NO and the sample tariff.
        connection = new Connection(
                new MyCalendar(),
                CollectionsKt.listOf(new ConSection[]{conSection, journeyConSection}),
                555,
                0,
                1123,
                0,
                null,
                new EcoInformation(3, 123.45d),
                null,
                null,
                null,
                0,
                null,
                null,
                TalnolorDataTypes.ChangeRating.NO_INFO,
                TalnolorDataTypes.SubscriptionState.NO,
                TalnolorDataTypes.SubscriptionState.NO,
                TariffDataKt.sample()
        );
        // Built last; their methods reach back to the getters only when called, by which point
        // every field above is set.
        stationTableEntry = new DummyStationTableEntry();
        stationTable = new DummyStationTable();
    }

    public static final DummyProvider instance = new DummyProvider();

    public static final Stop getStop() {
        return stop;
    }

    public static final JourneyConSection getJourneyConSection() {
        return journeyConSection;
    }

    public static final Connection getConnection() {
        return connection;
    }

    public static final StationTableEntry getStationTableEntry() {
        return stationTableEntry;
    }

    public static final StationTable getStationTable() {
        return stationTable;
    }
}
