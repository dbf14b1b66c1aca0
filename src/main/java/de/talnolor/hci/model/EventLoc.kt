/*
 * Carries one event location with ten optional fields and maps it to the HCIEventLoc wire form.
 * The descriptor names the ten elements in constructor order, and the same index selects the child
 * serializer, the decode branch and the encode call for each field. deserialize keeps no record of
 * which elements arrived: every field starts null and an absent one stays null, so no input is
 * rejected for a missing key. serialize skips null fields unless the format asks for defaults. The
 * companion and the Serializer object both give out EventLocSerializer.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
// The serialization plugin's runtime helpers are not public API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package de.talnolor.hci.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * A location with an event: the index of its location in the answer's common location list ([locX]) and the
 * event's id, name, description, category, group, date and time (HCI forms yyyyMMdd, HHmmss), image and web page.
 */
@Serializable(with = EventLoc.EventLocSerializer::class)
class EventLoc(
    val locX: Int? = null,
    val id: String? = null,
    val name: String? = null,
    val desc: String? = null,
    val cat: String? = null,
    val grpId: String? = null,
    val date: String? = null,
    val time: String? = null,
    val imgUrl: String? = null,
    val url: String? = null
) {
    object EventLocSerializer : GeneratedSerializer<EventLoc> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCIEventLoc", this, 10).apply {
                addElement("locX", true)
                addElement("id", true)
                addElement("name", true)
                addElement("desc", true)
                addElement("cat", true)
                addElement("grpId", true)
                // date and time stay plain strings; nothing here checks their yyyyMMdd or HHmmss
                // shape while decoding or encoding.
                addElement("date", true)
                addElement("time", true)
                addElement("imgUrl", true)
                addElement("url", true)
            }

        /**
         * The order must match the descriptor: an Int serializer for locX at index 0, then nine
         * String serializers for indices 1 to 9.
         */
        override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Int.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable)

        override fun deserialize(decoder: Decoder): EventLoc {
            // The local is named serialDesc because the name desc is taken by the local that holds
            // the event's description field.
            val serialDesc = descriptor
            var locX: Int? = null
            var id: String? = null
            var name: String? = null
            var desc: String? = null
            var cat: String? = null
            var grpId: String? = null
            var date: String? = null
            var time: String? = null
            var imgUrl: String? = null
            var url: String? = null
            with(decoder.beginStructure(serialDesc)) {
                loop@ while (true) {
                    // Elements may arrive in any order, and each branch assigns only its own
                    // local, so a key seen twice has its local overwritten by the later decode.
                    when (val index = decodeElementIndex(serialDesc)) {
                        // The nullable decode lets the input carry an explicit null for locX; a
                        // non-null value is read through the Int serializer.
                        0 -> locX = decodeNullableSerializableElement(serialDesc, 0, Int.serializer(), locX)
                        1 -> id = decodeNullableSerializableElement(serialDesc, 1, String.serializer(), id)
                        2 -> name = decodeNullableSerializableElement(serialDesc, 2, String.serializer(), name)
                        3 -> desc = decodeNullableSerializableElement(serialDesc, 3, String.serializer(), desc)
                        4 -> cat = decodeNullableSerializableElement(serialDesc, 4, String.serializer(), cat)
                        5 -> grpId = decodeNullableSerializableElement(serialDesc, 5, String.serializer(), grpId)
                        6 -> date = decodeNullableSerializableElement(serialDesc, 6, String.serializer(), date)
                        7 -> time = decodeNullableSerializableElement(serialDesc, 7, String.serializer(), time)
                        8 -> imgUrl = decodeNullableSerializableElement(serialDesc, 8, String.serializer(), imgUrl)
                        9 -> url = decodeNullableSerializableElement(serialDesc, 9, String.serializer(), url)
                        -1 -> break@loop
                        else -> throw UnknownFieldException(index)
                    }
                }
                endStructure(serialDesc)
            }
            // The positional arguments rely on the constructor order locX, id, name, desc, cat,
            // grpId, date, time, imgUrl, url. Swapping two String fields would still compile but
            // put values into the wrong fields.
            return EventLoc(locX, id, name, desc, cat, grpId, date, time, imgUrl, url)
        }

        override fun serialize(encoder: Encoder, value: EventLoc) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            // Each field is written when it is non-null or the format asks for defaults. For
            // example, under a format that skips defaults, an EventLoc with only locX = 4 and name
            // set writes just locX and name.
            if (output.shouldEncodeElementDefault(serialDesc, 0) || value.locX != null) output.encodeNullableSerializableElement(serialDesc, 0, Int.serializer(), value.locX)
            if (output.shouldEncodeElementDefault(serialDesc, 1) || value.id != null) output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), value.id)
            if (output.shouldEncodeElementDefault(serialDesc, 2) || value.name != null) output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), value.name)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || value.desc != null) output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), value.desc)
            if (output.shouldEncodeElementDefault(serialDesc, 4) || value.cat != null) output.encodeNullableSerializableElement(serialDesc, 4, String.serializer(), value.cat)
            if (output.shouldEncodeElementDefault(serialDesc, 5) || value.grpId != null) output.encodeNullableSerializableElement(serialDesc, 5, String.serializer(), value.grpId)
            if (output.shouldEncodeElementDefault(serialDesc, 6) || value.date != null) output.encodeNullableSerializableElement(serialDesc, 6, String.serializer(), value.date)
            if (output.shouldEncodeElementDefault(serialDesc, 7) || value.time != null) output.encodeNullableSerializableElement(serialDesc, 7, String.serializer(), value.time)
            if (output.shouldEncodeElementDefault(serialDesc, 8) || value.imgUrl != null) output.encodeNullableSerializableElement(serialDesc, 8, String.serializer(), value.imgUrl)
            if (output.shouldEncodeElementDefault(serialDesc, 9) || value.url != null) output.encodeNullableSerializableElement(serialDesc, 9, String.serializer(), value.url)
            // endStructure closes the object opened by beginStructure and must run after the last
            // element is written.
            output.endStructure(serialDesc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    object Serializer : GeneratedSerializer<EventLoc> by EventLocSerializer

    companion object {
        /**
         * Returns the one EventLocSerializer instance, which is also reached through the
         * Serializer alias.
         */
        fun serializer(): KSerializer<EventLoc> = EventLocSerializer
    }
}
