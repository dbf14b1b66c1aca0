/*
 * Declares a calculator that turns a trip and its leg instruction types into a list of bounding
 * boxes.
 */
package com.siemens.live.navigation.core.domain.navigation.bounding_box

import com.siemens.live.navigation.core.domain.model.navigation.bounding_box.BoundingBox
import com.siemens.live.navigation.core.domain.model.navigation.instruction.LegIndexInstructionType
import com.siemens.live.navigation.core.domain.model.trip.Trip

public interface InstructionsBoundingBoxCalculator {
    /**
     * Both inputs are non-null, and all boxes are returned together as a single list.
     */
    public fun calculateBoundingBoxes(
        legIndexInstructionTypes: List<LegIndexInstructionType>,
        trip: Trip
    ): List<BoundingBox?>
}
