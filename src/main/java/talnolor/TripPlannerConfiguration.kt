/*
 * Holds three trip planner options, each with a default: nextLocation null, autoStartSearch false,
 * offline false. The companion's writeSelf writes a property only when the encoder asks for
 * defaults or the value differs from its default. TripPlannerConfigurationSerializer reads
 * elements either sequentially or by index. It records which ones it saw in a bit mask (1, 2, 4)
 * and passes the mask to the mask constructor, which swaps in the defaults for unseen elements.
 * Element indices 0 to 2 must stay in the same order in the descriptor, childSerializers,
 * writeSelf and deserialize.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package talnolor

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@Serializable
/**
 * Configuration options of the trip planner.
 */
open class TripPlannerConfiguration(
    open var nextLocation: Int?,

    open var autoStartSearch: Boolean,

    open var offline: Boolean
) {

    /**
     * Builds an instance with only nextLocation given, and with both flags false.
     */
    constructor(nextLocation: Int? = null) : this(nextLocation, false, false)

    /**
     * Used by the serializer; [seen] flags which properties were read.
     */
    constructor(seen: Int, nextLocation: Int?, autoStartSearch: Boolean, offline: Boolean) : this(
        if ((seen and 1) == 0) null else nextLocation,
        if ((seen and 2) == 0) false else autoStartSearch,
        if ((seen and 4) == 0) false else offline
    )

    /**
     * writeSelf relies on these defaults matching the ones the mask constructor applies, so an
     * omitted element decodes back to the same value.
     */
    companion object {
        @JvmStatic
        fun writeSelf(
            self: TripPlannerConfiguration,
            output: CompositeEncoder,
            serialDescriptor: PluginGeneratedSerialDescriptor
        ) {
            // Each property is written only if output.shouldEncodeElementDefault(...) is true or its value differs from the
            // default.
            if (output.shouldEncodeElementDefault(serialDescriptor, 0) || self.nextLocation != null)
                // Example: with nextLocation null and a format that skips defaults, element 0 is
                // not written, and deserialize restores null because bit 1 stays unset.
                output.encodeNullableSerializableElement(
                    serialDescriptor,
                    0,
                    IntSerializer,
                    self.nextLocation
                )
            if (output.shouldEncodeElementDefault(serialDescriptor, 1) || self.autoStartSearch)
                output.encodeBooleanElement(serialDescriptor, 1, self.autoStartSearch)
            if (output.shouldEncodeElementDefault(serialDescriptor, 2) || self.offline)
                output.encodeBooleanElement(serialDescriptor, 2, self.offline)
        }

        /**
         * @return the serializer for this class
         */
        fun serializer(): KSerializer<TripPlannerConfiguration> = TripPlannerConfigurationSerializer
    }

    object TripPlannerConfigurationSerializer : GeneratedSerializer<TripPlannerConfiguration> {
        /**
         * All three elements are added as optional, so input lacking any of them still decodes.
         * The serial name is fixed here, independent of the Kotlin package.
         */
        override val descriptor: PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.planner.TripPlannerConfiguration", this, 3).apply {
            this.addElement("nextLocation", true)
            this.addElement("autoStartSearch", true)
            this.addElement("offline", true)
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            // Index order matches the descriptor: a nullable Int, then two Booleans.
            return arrayOf<KSerializer<*>>(IntSerializer.nullable, BooleanSerializer, BooleanSerializer)
        }

        override fun deserialize(decoder: Decoder): TripPlannerConfiguration {
            val serialDescriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(serialDescriptor)
            // Also serves as the previousValue handed to the element decoder.
            var nextLocation: Int? = null
            var autoStartSearch: Boolean
            var offline: Boolean
            var seen: Int
            // When decodeSequentially() is true, elements are read in index order without the index loop, and all
            // three count as seen: 7 = 1 | 2 | 4.
            if (input.decodeSequentially()) {
                nextLocation = input.decodeNullableSerializableElement(
                    serialDescriptor,
                    0,
                    IntSerializer,
                    null
                )

                seen = 7
                autoStartSearch = input.decodeBooleanElement(serialDescriptor, 1)
                offline = input.decodeBooleanElement(serialDescriptor, 2)
            } else {
                // Defaults are set before the loop, so elements absent from the input keep them.
                autoStartSearch = false
                offline = false
                seen = 0

                loop@ while (true) {
                    // -1 ends the loop. Any index other than 0 to 2 throws UnknownFieldException.
                    when (val index = input.decodeElementIndex(serialDescriptor)) {
                        0 -> {
                            nextLocation = input.decodeNullableSerializableElement(
                                serialDescriptor,
                                0,
                                IntSerializer,
                                nextLocation
                            )
                            // Each element read sets its own bit, so a repeated element overwrites
                            // the value without changing the mask.
                            seen = seen or 1
                        }
                        1 -> {
                            autoStartSearch = input.decodeBooleanElement(serialDescriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            offline = input.decodeBooleanElement(serialDescriptor, 2)
                            seen = seen or 4
                        }
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            // Ends the structure before the instance is built, on both paths.
            input.endStructure(serialDescriptor)
            // Example: input holding only autoStartSearch true gives seen = 2, producing
            // nextLocation null, autoStartSearch true and offline false.
            return TripPlannerConfiguration(seen, nextLocation, autoStartSearch, offline)
        }

        override fun serialize(encoder: Encoder, value: TripPlannerConfiguration) {
            val serialDescriptor = this.descriptor
            val output: CompositeEncoder = encoder.beginStructure(serialDescriptor)
            // Writing is delegated to writeSelf, so its default-skipping rules apply to every
            // serialize call.
            TripPlannerConfiguration.writeSelf(value, output, serialDescriptor)
            output.endStructure(serialDescriptor)
        }
    }
}
