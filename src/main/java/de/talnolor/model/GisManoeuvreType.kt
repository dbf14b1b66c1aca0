/*
 * Lists the manoeuvre codes that GIS navigation instructions can carry. No constant has a custom
 * serial name, so each one is encoded and decoded by its exact identifier. A code with no matching
 * constant is not mapped to NO by this enum. The constants are in alphabetical order, which also
 * sets their ordinals and the order of entries.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * Contains all possible types of maneuvers for instructions provided
 * by GIS navigation.
 */
@Serializable
enum class GisManoeuvreType {

    /**
     * Continue on path.
     */
    CH,

    /**
     * Board a possible form of transportation.
     */
    CIF,

    /**
     * Log out and transition to CIF.
     */
    COF,

    /**
     * This constant has no description. Its name is its serialized value, so it must match the
     * received code exactly, including case.
     */
    EF,

    /**
     * Turn left.
     */
    EL,

    /**
     * Prepare to turn left.
     */
    ELD,

    /**
     * Turn left after first direction change.
     */
    ELU,

    /**
     * Turn right.
     */
    EN,

    /**
     * Turn right.
     */
    ER,

    /**
     * Turn left.
     */
    ES,

    /**
     * Left turn after first turn.
     */
    ESD,

    /**
     * Left turn after second turn.
     */
    ESU,

    /**
     * Follow curve left.
     */
    FOC,

    /**
     * Follow left turn.
     */
    FOL,

    /**
     * Follow right turn.
     */
    FOR,

    /**
     * Right turn off directly after first turn.
     */
    FR,

    /**
     * Left turn off after second turn.
     */
    HL,

    /**
     * Right turn off after second turn.
     */
    HR,

    /**
     * Keep left of multiple possible directions where this is the sharpest turn.
     */
    KHL,

    /**
     * Keep right of multiple possible directions where this is the sharpest turn.
     */
    KHR,

    /**
     * Keep left of multiple possible directions.
     */
    KL,

    /**
     * Keep right of multiple possible directions.
     */
    KR,

    /**
     * Keep left after turning.
     */
    KSL,

    /**
     * Keep right after turning.
     */
    KSR,

    /**
     * Section exit.
     */
    LE,

    /**
     * Left fork.
     */
    LF,

    /**
     * Right fork.
     */
    LR,

    /**
     * Roundabout exit.
     */
    LV,

    /**
     * Irrelevant or unknown.
     */
    NO,

    /**
     * Irrelevant (non turn-maneuver) entering.
     */
    ON,

    /**
     * Renaming this constant would change the string it is read from and written as.
     */
    RI,

    /**
     * Curve left after second turn.
     */
    RL,

    /**
     * Curve right after second turn.
     */
    RR,

    /**
     * Decoding matches whole names only, so SIR stays apart from SL and SR despite the shared
     * prefix.
     */
    SIR,

    SL,

    SR,

    /**
     * Departure point.
     */
    ST,

    /**
     * Arrival point.
     */
    STA,

    /**
     * Intermediate point between departure and arrival.
     */
    STD,

    /**
     * Intermediate point which does not fit into other categories.
     */
    STU,

    /**
     * Left turn off after third or more turn.
     */
    TLL,

    /**
     * Right turn off after third or more turn.
     */
    TLR,

    /**
     * Because of the alphabetical order its ordinal falls between TLR and TRL. Adding constants
     * earlier in the list shifts it.
     */
    TO,

    /**
     * Curve left after third or more turn.
     */
    TRL,

    /**
     * Curve right after third or more turn.
     */
    TRR,

    /**
     * The semicolon after this constant ends the entry list. Constants added after it must move
     * the semicolon.
     */
    UT;

}
