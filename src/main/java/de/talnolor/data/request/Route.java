package de.talnolor.data.request;

import de.talnolor.data.Stop;

/**
 * A travel route between two stops with distance and duration
 *
 */
public interface Route {
    /**
     * Returns the start.
     *
     * @return Start
     */
    Stop getStart();

    /**
     * Returns the duration.
     *
     * @return duration as {@code int}
     */
    int getDuration();

    /**
     * Returns the end.
     *
     * @return End
     */
    Stop getEnd();

    /**
     * Returns the distance.
     *
     * @return distance as {@code int}
     */
    int getDistance();
}
