/*
 * Serializable problem states, where JsonNames lets JSON decoding also accept the unspaced
 * spellings such as INTIME.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class ProblemState {
    @JsonNames("INTIME")
    IN_TIME,
    CANCEL,

    @JsonNames("NOINFO")
    NO_INFO,

    @JsonNames("TOOLATE")
    TOO_LATE,

    @JsonNames("TOOEARLY")
    TOO_EARLY,
}
