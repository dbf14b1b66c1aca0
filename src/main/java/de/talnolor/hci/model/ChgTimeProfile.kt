/*
 * Declares four enum constants and one kotlinx serializer for them, built lazily on first request
 * from the constants and their serial names in declaration order; concurrent first calls may each
 * build one, but a single instance is published.
 */
package de.talnolor.hci.model

import talnolor.Serializable2

@Serializable2
enum class ChgTimeProfile
{
    COZY, FAST, SLOW, STD;

    companion object {
        private val cachedSerializer: kotlinx.serialization.KSerializer<ChgTimeProfile> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            talnolor.createAnnotatedEnumSerializer("de.talnolor.hci.model.ChgTimeProfile", values(), arrayOf("COZY", "FAST", "SLOW", "STD"), arrayOf(null, null, null, null), null)
        }

        /** The serializer of this enum, in the form the serialization plugin generates. */
        fun serializer(): kotlinx.serialization.KSerializer<ChgTimeProfile> = cachedSerializer
    }
}
