package de.talnolor.data.request;

import de.talnolor.data.Stop;

/**
 * A change between two stops, with a time and a distance.
 */
public interface Transition {
    Stop getFromStop();

    int getTime();

    int getDistance();

    Stop getToStop();
}
