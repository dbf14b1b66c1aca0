/*
 * Declares a one-constant enum whose serializer is built lazily on first use and then reused;
 * under PUBLICATION mode concurrent first calls may each build one, but every caller gets the
 * first stored instance.
 */
package de.talnolor.hci.model

import kotlinx.serialization.Serializable

@Serializable
enum class HCIStructGraphMethod {

    JOURNEY_COURSE;

    companion object {
        private val cachedSerializer: kotlinx.serialization.KSerializer<HCIStructGraphMethod> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            talnolor.createAnnotatedEnumSerializer("de.talnolor.hci.model.HCIStructGraphMethod", values(), arrayOf("JOURNEY_COURSE"), arrayOf(null), null)
        }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<HCIStructGraphMethod> = cachedSerializer
    }
}
