package de.talnolor.data;

import de.talnolor.data.request.Transition;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

import java.util.List;
import de.talnolor.model.MessageHolder;

/**
 * Serialised through ConSectionSerializer, which Companion.serializer() also returns.
 */
@Serializable(with = ConSectionSerializer.class)
public interface ConSection extends RecursiveMessageHolder, Transition {
    ConSection.Companion Companion = ConSection.Companion.INSTANCE;

    GisData getGisData();

    LocationContentStyle getContentStyle();

    StopSequence getStopSequence();

    TalnolorDataTypes.ConSectionType getType();

    boolean isFootway();

    TrafficInformation getTrafficInformation();

    int getSectionNumber();

    PartialSearchContext getPartialSearchContext();

    boolean isValid();

    boolean isLastSection();

    boolean isCanceled();

    @Override
    Stop getArrivalStop();

    @Override
    Stop getDepartureStop();

    @Override
    int getDistance();

    @Override
    int getDuration();

    String getName();

    StyledProductIcon getIcon();

    StyledLine getStyledTitle();

    String getLine();

    StyledLine getStyledDescription();

    String getDirection();

    AltitudeInfo getAltitudeInfo();

    void setGisData(GisData gisData);

    public static final class Companion {
        public static final ConSection.Companion INSTANCE = new ConSection.Companion();

        public final KSerializer serializer() {
            return ConSectionSerializer.INSTANCE;
        }

        private Companion() {
        }
    }

    public static final class DefaultImpls {
        /**
         * Departure stop is the first stop of the sequence, or null when the sequence is empty.
         */
        public static Stop getDepartureStop(ConSection one) {
            return (Stop) CollectionsKt.firstOrNull(one.getStopSequence());
        }

        /**
         * Arrival stop is the last stop of the sequence, or null when the sequence is empty.
         */
        public static Stop getArrivalStop(ConSection one) {
            return (Stop) CollectionsKt.lastOrNull(one.getStopSequence());
        }

        public static List<MessageHolder> getChildMessageHolders(ConSection one) {
            // Children are the stop sequence, then the GIS data, in that order.
            RecursiveMessageHolder[] holders = new RecursiveMessageHolder[]{one.getStopSequence(), one.getGisData()};
            return CollectionsKt.listOf(holders);
        }

        public static AltitudeInfo getAltitudeInfo(ConSection one) {
            // Throws NullPointerException when the section has no GIS data.
            return one.getGisData().getAltitudeInfo();
        }

        public static boolean hasJourney(ConSection one) {
            // By default a section reports no journey.
            return false;
        }
    }
}
