/*
 * Lists the criteria for ranking connections, and each constant's comment says which connection
 * counts as better.
 */
package de.talnolor.model

/**
 * Constants carry no values. Inside ConnectionSortMode they serialize by constant name, so
 * renaming a constant changes the encoded form and breaks decoding of existing data.
 */
enum class ConnectionSortType {

    /**
     * Connections with earlier arrival time are better than connections with later arrival time.
     */
    TIME_ARRIVAL,

    /**
     * Connections with later departure time are better than connections with earlier departure time.
     */
    TIME_DEPARTURE,

    /**
     * Chooses between [TIME_DEPARTURE] and [TIME_ARRIVAL] automatically.
     */
    TIME_AUTO,

    /**
     * Connections with shorter duration are better.
     */
    DURATION,

    /**
     * Connections with lower price are better.
     */
    PRICE,

    /**
     * Connections with higher comfort are better.
     */
    COMFORT,

    /**
     * Sorts by the time of a connection that is actually useable.
     */
    USEABLE_TIME,

    /**
     * Connections with less CO2 Emission are better.
     */
    CO_2,

    /**
     * Connections with less passenger occupation are better.
     */
    OCCUPATION,

    /**
     * Connections with less calories expenditure are better.
     */
    CALORIES
}
