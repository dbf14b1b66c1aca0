/*
 * Implements Connection with canned values that describe a two-section trip. getSectionCount
 * reports 2: section 0 is the shared IV section and any other index returns the shared journey
 * section, both from DummyFactory. Most reference-type getters return null, and the counts,
 * distance and waiting time return 0. setTariff ignores its input, so getTariff keeps returning
 * whatever TariffDataKt.emptyTariffData yields. Durations are fixed at 555, and at 1123 for
 * realtime.
 */
package de.talnolor.data.dummy;

import de.talnolor.data.ConSection;
import de.talnolor.data.Connection;
import de.talnolor.data.EcoInformation;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.MyCalendar;
import de.talnolor.data.OperationDays;
import de.talnolor.data.SotState;
import de.talnolor.data.Stop;
import de.talnolor.data.TariffData;
import de.talnolor.data.TariffDataKt;

import java.util.ArrayList;
import java.util.List;

public class DummyConnection extends DummyMessageHolder implements Connection {
    @Override
    public MyCalendar getDate() {
        return new MyCalendar();
    }

    @Override
    public TalnolorDataTypes.ProblemState getProblemState() {
        return null;
    }

    @Override
    public ConSection getSection(int pindex) {
        // The index is not checked against getSectionCount. Any value other than 0, such as 1, 5
        // or -1, falls through to the journey section.
        if (pindex == 0) {
            return DummyFactory.getIvConSection();
        }
        return DummyFactory.getJourneyConSection();
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public int getRealtimeDuration() {
        return 1123;
    }

    @Override
    public ConSection getSectionByReference(String pref) {
        // Only a null reference selects the IV section; any non-null reference yields the journey
        // section.
        if (pref == null) {
            return DummyFactory.getIvConSection();
        }
        return DummyFactory.getJourneyConSection();
    }

    @Override
    public TalnolorDataTypes.Alternatives getAlternatives() {
        return null;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getSubscriptionState() {
        return TalnolorDataTypes.SubscriptionState.NO;
    }

    @Override
    public boolean isFavorite() {
        return false;
    }

    @Override
    public TalnolorDataTypes.ConnectionGisType getGisType() {
        return null;
    }

    @Override
    public List getAttributes() {
        // Returns a fresh raw, empty ArrayList on each call, so adding to it changes nothing held
        // here.
        return new ArrayList();
    }

    @Override
    public Stop getArrivalStop() {
        return DummyFactory.getStop();
    }

    @Override
    public String getChecksum() {
        return null;
    }

    @Override
    public int getDuration() {
        return 555;
    }

    @Override
    public Stop getDepartureStop() {
        return DummyFactory.getStop();
    }

    @Override
    public TalnolorDataTypes.ReservationState getReservationState() {
        return TalnolorDataTypes.ReservationState.UNKNOWN;
    }

    @Override
    public TalnolorDataTypes.ConnectionErrorType getErrorType() {
        return null;
    }

    @Override
    public int getDistance() {
        return 0;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public OperationDays getOperationDays() {
        return null;
    }

    @Override
    public String getReconstructionKey() {
        return null;
    }

    /**
     * This must agree with getSection: index 0 gives the IV section and index 1 the journey
     * section.
     */
    @Override
    public int getSectionCount() {
        return 2;
    }

    @Override
    public TariffData getTariff() {
        return TariffDataKt.emptyTariffData();
    }

    @Override
    public TalnolorDataTypes.SubscriptionState getPushSubscriptionState() {
        return TalnolorDataTypes.SubscriptionState.NO;
    }

    /**
     * The body is empty, so the passed tariff is dropped.
     */
    @Override
    public void setTariff(TariffData pnewTariffData) {
    }

    @Override
    public boolean isBookable() {
        return false;
    }

    @Override
    public SotState getSotState() {
        return null;
    }

    @Override
    public TalnolorDataTypes.ChangeRating getChangeRating() {
        return null;
    }

    @Override
    public int getChangeCount() {
        return 0;
    }

    @Override
    public EcoInformation getEcoInformation() {
        return new EcoInformation(3, 123.45);
    }

    @Override
    public String getContext() {
        return null;
    }

    @Override
    public int getWalkingDistance() {
        return 0;
    }

    @Override
    public int getWaitingTime() {
        return 0;
    }
}
