/*
 * Builds, on each invoke call, an enum serializer for HciJourneySubscriptionState with the names
 * "F", "N" and "U", matched to values() by position and given no annotations.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

object HciJourneySubscriptionStateDescriptor : Function0<Any?> {
    override fun invoke(): Any? {
        return createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneySubscriptionState", HciJourneySubscriptionState.values(), arrayOf("F", "N", "U"), arrayOf<Array<Annotation>?>(null, null, null), null);
    }
}
