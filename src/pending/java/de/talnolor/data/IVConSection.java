package de.talnolor.data;

/**
 * Section representing an individual transport route
 */
public interface IVConSection extends ConSection {

    /**
     * @return An additional description of the section or {@code null}
     */
    LocationContentStyle getContentStyle();

    /**
     * @return The type of the section
     */
    TalnolorDataTypes.IVGisType getType();

    /**
     * @return {@code true} if the section is hidden to the user
     */
    boolean isHidden();

    /**
     * Both the dummy and the JSON implementation return null here and false from isAvailable.
     */
    TrafficInformation getTrafficInformation();

    boolean isAvailable();
}
