package de.talnolor.hci.model

import talnolor.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * The HCIJourneyGroupType constants that the callers name, each sent under its own name.
 */
enum class JourneyGroupType {
    ROOT;

    companion object {
        private val cachedSerializer: KSerializer<JourneyGroupType> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIJourneyGroupType", values(), arrayOf("ROOT"), arrayOf(null), null)
        }

        fun serializer(): KSerializer<JourneyGroupType> = cachedSerializer
    }
}
