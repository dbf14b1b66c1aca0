/*
 * Maps a subscription connection to and from a twelve-element serialized form. Three notification
 * settings live in private backing fields, and public versioned properties delegate to them. The
 * companion's serializer array supplies the list serializers for indices 2 and 4, and
 * childSerializers, deserialize and serialize index into it by element position. Decoding collects
 * each present element into a nullable local and a bit mask, requires bits 0 and 1, and fills any
 * other absent element with its constructor default. Encoding reads the backing fields directly
 * rather than the versioned properties.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.talnolor.hci.model

import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.UnknownFieldException
import talnolor.ArrayListSerializer
import talnolor.BooleanSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import talnolor.versionedProperty
import kotlinx.serialization.encoding.Encoder
import talnolor.nullable
import talnolor.throwMissingFieldException

/**
 * Sent as "de.talnolor.hci.model.HCISubscrCon". Only serviceDays and ctxRecon are required. Every
 * other element has a default, and the serializer leaves out any element that still holds its
 * default unless m() reports true for that index.
 */
@Serializable
public data class SubscriptionConnection(
    public val serviceDays: ServiceDays,
    public val ctxRecon: String,
    public val connectionInfo: List<ConnectionInfo2> = emptyList(),
    public val hysteresis: Hysteresis? = null,
    public val monitorFlags: List<MonitorFlag> = emptyList(),
    public val data: String? = null,
    public val negativeAttributes: String? = null,
    private var _notifyArrival: Boolean = false,
    private var _notifyArrivalPreviewTime: Int = 10,
    private var _notifyDeparture: Boolean = false,
    public val positiveAttributes: String? = null,
    public val withIStops: Boolean = false
) {
    // Bound to the backing values above and only available from HCI version HCSS.1.10
    public var notifyArrival: Boolean by versionedProperty(false, this::_notifyArrival, "HCSS.1.10")

    /**
     * The 10 here matches the constructor default, the decode fallback and the comparison in
     * serialize, so change all four together.
     */
    public var notifyArrivalPreviewTime: Int by versionedProperty(10, this::_notifyArrivalPreviewTime, "HCSS.1.10")

    public var notifyDeparture: Boolean by versionedProperty(false, this::_notifyDeparture, "HCSS.1.10")

    public companion object {
        // Slots are element indices and the array must stay twelve long. Only slots 2 and 4 hold
        // serializers, the list wrappers; every other element names its serializer directly where
        // it is used.
        private val serializers: Array<KSerializer<*>?> = arrayOf(
                null, null, ArrayListSerializer(ConnectionInfo2.Serializer), null, ArrayListSerializer(MonitorFlag.serializer()), null, null, null, null, null, null, null)

        public fun serializer(): KSerializer<SubscriptionConnection> = Serializer
    }

    public object Serializer: GeneratedSerializer<SubscriptionConnection> {
        /**
         * Holds the same array instance as the companion, so both see one set of list serializers.
         */
        private val serializers: Array<KSerializer<*>?> = Companion.serializers

        /**
         * The addElement order defines the indices 0 to 11 used below, and only serviceDays and
         * ctxRecon are marked non-optional.
         */
        public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISubscrCon",
                this, 12).apply {
            addElement("serviceDays", false)
            addElement("ctxRecon", false)
            addElement("connectionInfo", true)
            addElement("hysteresis", true)
            addElement("monitorFlags", true)
            addElement("data", true)
            addElement("negativeAttributes", true)
            // The wire names for elements 7 to 9 have no underscore, while serialize and the
            // constructor use the underscore backing fields.
            addElement("notifyArrival", true)
            addElement("notifyArrivalPreviewTime", true)
            addElement("notifyDeparture", true)
            addElement("positiveAttributes", true)
            addElement("withIStops", true)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            // The !! on slots 2 and 4 depends on the companion having filled them; any other slot
            // would be null.
            val serializers = this@Serializer.serializers
            val connectionInfoSerializer = serializers[2]!!
            val hysteresisSerializer = Hysteresis.Serializer.nullable
            val monitorFlagsSerializer = serializers[4]!!
            val dataSerializer = StringSerializer.nullable
            val negativeAttributesSerializer = StringSerializer.nullable
            val positiveAttributesSerializer = StringSerializer.nullable
            // Each position in this array must equal its element index. The Boolean elements at 7,
            // 9 and 11 and the Int at 8 use primitive serializers, and the String? elements use
            // nullable wrappers.
            return arrayOf(ServiceDays.Serializer, StringSerializer, connectionInfoSerializer, hysteresisSerializer, monitorFlagsSerializer, dataSerializer, negativeAttributesSerializer, BooleanSerializer, IntSerializer, BooleanSerializer, positiveAttributesSerializer, BooleanSerializer)
        }

        public override fun deserialize(decoder: Decoder): SubscriptionConnection {
            val composite = decoder.beginStructure(descriptor)
            val serializers = this@Serializer.serializers
            // Every local starts null and stays null unless its element is decoded, so the
            // constructor call at the end can tell absent elements apart and substitute defaults.
            var serviceDays: ServiceDays? = null
            var ctxRecon: String? = null
            var connectionInfo: List<ConnectionInfo2>? = null
            var hysteresis: Hysteresis? = null
            var monitorFlags: List<MonitorFlag>? = null
            var data: String? = null
            var negativeAttributes: String? = null
            var notifyArrival: Boolean? = null
            var notifyArrivalPreviewTime: Int? = null
            var notifyDeparture: Boolean? = null
            var positiveAttributes: String? = null
            var withIStops: Boolean? = null
            var seen = 0
            // In sequential mode all twelve elements are read in order and seen becomes 0xFFF,
            // which sets bits 0 through 11.
            if (composite.decodeSequentially()) {
                serviceDays = composite.decodeSerializableElement(descriptor, 0, ServiceDays.Serializer, null)
                ctxRecon = composite.decodeStringElement(descriptor, 1)
                // The unchecked cast recovers the typed list serializer from the untyped shared
                // array; slot 4 is handled the same way.
                connectionInfo = composite.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<ConnectionInfo2>>, null)
                hysteresis = composite.decodeNullableSerializableElement(descriptor, 3, Hysteresis.Serializer, null)
                monitorFlags = composite.decodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<MonitorFlag>>, null)
                data = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, null)
                negativeAttributes = composite.decodeNullableSerializableElement(descriptor, 6,
                        StringSerializer, null)
                notifyArrival = composite.decodeBooleanElement(descriptor, 7)
                notifyArrivalPreviewTime = composite.decodeIntElement(descriptor, 8)
                notifyDeparture = composite.decodeBooleanElement(descriptor, 9)
                positiveAttributes = composite.decodeNullableSerializableElement(descriptor, 10,
                        StringSerializer, null)
                withIStops = composite.decodeBooleanElement(descriptor, 11)
                seen = 0xFFF
            } else {
                var index: Int
                // Loops until decodeElementIndex returns -1. Each case sets bit (1 shl index); for
                // example, index 8 sets 256.
                loop@ do {
                    index = composite.decodeElementIndex(descriptor)
                    when (index) {
                        -1 -> break@loop
                        0 -> {
                            // Passing the earlier value lets the child serializer see it if
                            // serviceDays repeats.
                            serviceDays = composite.decodeSerializableElement(descriptor, 0, ServiceDays.Serializer, serviceDays)
                            seen = seen or (1 shl 0)
                        }
                        1 -> {
                            // Primitive elements take no earlier value, so a repeated ctxRecon
                            // simply overwrites the previous one.
                            ctxRecon = composite.decodeStringElement(descriptor, 1)
                            seen = seen or (1 shl 1)
                        }
                        2 -> {
                            connectionInfo = composite.decodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<ConnectionInfo2>>, connectionInfo)
                            seen = seen or (1 shl 2)
                        }
                        3 -> {
                            hysteresis = composite.decodeNullableSerializableElement(descriptor, 3, Hysteresis.Serializer, hysteresis)
                            seen = seen or (1 shl 3)
                        }
                        4 -> {
                            monitorFlags = composite.decodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<MonitorFlag>>, monitorFlags)
                            seen = seen or (1 shl 4)
                        }
                        5 -> {
                            data = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer, data)
                            seen = seen or (1 shl 5)
                        }
                        6 -> {
                            negativeAttributes = composite.decodeNullableSerializableElement(descriptor, 6, StringSerializer, negativeAttributes)
                            seen = seen or (1 shl 6)
                        }
                        7 -> {
                            notifyArrival = composite.decodeBooleanElement(descriptor, 7)
                            seen = seen or (1 shl 7)
                        }
                        8 -> {
                            notifyArrivalPreviewTime = composite.decodeIntElement(descriptor, 8)
                            seen = seen or (1 shl 8)
                        }
                        9 -> {
                            notifyDeparture = composite.decodeBooleanElement(descriptor, 9)
                            seen = seen or (1 shl 9)
                        }
                        10 -> {
                            positiveAttributes = composite.decodeNullableSerializableElement(descriptor, 10, StringSerializer, positiveAttributes)
                            seen = seen or (1 shl 10)
                        }
                        11 -> {
                            withIStops = composite.decodeBooleanElement(descriptor, 11)
                            seen = seen or (1 shl 11)
                        }
                        else -> throw UnknownFieldException(index)
                    }
                } while (true)
            }
            composite.endStructure(descriptor)
            // serviceDays and ctxRecon are required
            if (3 != (seen and 3)) {
                throwMissingFieldException(seen, 3, descriptor)
            }
            // These fallbacks (emptyList, false, 10, false) repeat the constructor defaults. Keep
            // them in step with the class signature and with the comparisons in serialize, or a
            // skipped element will decode to a different value.
            return SubscriptionConnection(serviceDays!!, ctxRecon!!, connectionInfo ?: emptyList(),
                    hysteresis, monitorFlags ?: emptyList(), data, negativeAttributes, (notifyArrival ?: false),
                    (notifyArrivalPreviewTime ?: 10), (notifyDeparture ?: false), positiveAttributes,
                    (withIStops ?: false))
        }

        public override fun serialize(encoder: Encoder, value: SubscriptionConnection) {
            val composite = encoder.beginStructure(descriptor)
            val serializers = this@Serializer.serializers
            // The two required elements are written unconditionally, ahead of the optional ones.
            composite.encodeSerializableElement(descriptor, 0, ServiceDays.Serializer, value.serviceDays)
            composite.encodeStringElement(descriptor, 1, value.ctxRecon)
            // List equality compares contents, so any empty list counts as the default and is
            // skipped, not only the emptyList instance.
            if (composite.shouldEncodeElementDefault(descriptor, 2) || value.connectionInfo != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 2, serializers[2] as KSerializer<List<ConnectionInfo2>>, value.connectionInfo)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || value.hysteresis != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, Hysteresis.Serializer,
                        value.hysteresis)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || value.monitorFlags != emptyList<Any>()) {
                composite.encodeSerializableElement(descriptor, 4, serializers[4] as KSerializer<List<MonitorFlag>>, value.monitorFlags)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 5) || value.data != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer, value.data)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || value.negativeAttributes != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, StringSerializer, value.negativeAttributes)
            }
            // Reads the backing field directly, so encoding does not go through the
            // versionedProperty delegate.
            if (composite.shouldEncodeElementDefault(descriptor, 7) || value._notifyArrival) {
                composite.encodeBooleanElement(descriptor, 7, value._notifyArrival)
            }
            // Example: a preview time of 10 is omitted unless defaults are requested, while 15 is
            // always written.
            if (composite.shouldEncodeElementDefault(descriptor, 8) || value._notifyArrivalPreviewTime != 10) {
                composite.encodeIntElement(descriptor, 8, value._notifyArrivalPreviewTime)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || value._notifyDeparture) {
                composite.encodeBooleanElement(descriptor, 9, value._notifyDeparture)
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10) || value.positiveAttributes != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, StringSerializer, value.positiveAttributes)
            }
            // As with the other Booleans, only true is written when the format does not request
            // defaults.
            if (composite.shouldEncodeElementDefault(descriptor, 11) || value.withIStops) {
                composite.encodeBooleanElement(descriptor, 11, value.withIStops)
            }
            composite.endStructure(descriptor)
        }
    }
}
