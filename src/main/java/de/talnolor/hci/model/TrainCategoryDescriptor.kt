/*
 * Builds an enum descriptor for TrainCategory under its given serial name, with two listed names
 * and two null entries.
 */
package de.talnolor.hci.model

import talnolor.Function0
import talnolor.createEnumDescriptor

object TrainCategoryDescriptor : Function0<Any> {
    override fun invoke(): Any {
        return createEnumDescriptor("de.talnolor.hci.model.HCITrainCompositionDirection", enumValues<TrainCategory>(), arrayOf(
                "A",
                "D"
        ), arrayOfNulls(2), null)
    }
}
