package de.talnolor.data;


/**
 * Also carries messages through MessageHolder. Duration and distance are plain ints whose units
 * are not fixed here.
 */
public interface NavigationElement extends MessageHolder {
    /** Returns the index of the navigation element. */
    int getIndex();
    /** Returns the duration of the navigation element. */
    int getDuration();
    /** Returns the description of the navigation element. */
    String getDescription();
    /** Returns the distance of the navigation element. */
    int getDistance();
    /** Returns the navigation element name. */
    String getName();
    /** Returns the label of the navigation element. */
    String getLabel();
}
