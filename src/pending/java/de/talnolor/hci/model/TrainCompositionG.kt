package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Information about a train's composition.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCITrainCompositionG")
class TrainCompositionG(
        /**
         * Identifier of this composition.
         */
        @SerialName("i")
        val identifier: String,
        /**
         * Carriages of this train composition.
         */
        @SerialName("C")
        val carriages: List<HciTrainComposition> = emptyList(),
        /**
         * Coaches of this train composition.
         */
        @SerialName("T")
        val traits: List<TrainCoach> = emptyList(),
        /**
         * Identifier of the first coach in this formation.
         */
        @SerialName("fc")
        val firstCoach: Int = 0,
        /**
         * Identifier of the last coach in this formation.
         */
        @SerialName("lc")
        val lastCoach: Int = 0,
        /**
         * The train formation direction.
         */
        @SerialName("r")
        val reversed: Boolean = false
)
