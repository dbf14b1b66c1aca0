package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * All possible orientations for a navigation element.
 */
@Serializable
enum class GisOrientation {

    /**
     * East.
     */
    E,

    /**
     * North.
     */
    N,

    /**
     * North-east.
     */
    NE,

    /**
     * North-west.
     */
    NW,

    /**
     * South.
     */
    S,

    /**
     * South-east.
     */
    SE,

    /**
     * South-west.
     */
    SW,

    /**
     * West.
     */
    W

}
