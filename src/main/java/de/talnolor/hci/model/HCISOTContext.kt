/*
 * Holds a context record whose twelve fields start out as null or as an UNKNOWN mode, and carries
 * its own serializer for that record. Each field lives in a private constructor property, and a
 * public accessor delegates to it through versionedProperty or versionedPropertyOrDefault along
 * with a list of version tags. Decoding runs through ContextSerializer.deserialize, which gathers
 * the elements present in the input and then calls the constructor once. Encoding reads the
 * private fields directly and skips those still at their default. Element indices 0 to 11 tie the
 * descriptor, childSerializers, deserialize and serialize together, and the order must stay the
 * same in all four.
 */
package de.talnolor.hci.model

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

import talnolor.versionedProperty
import talnolor.versionedPropertyOrDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class HCISOTContext(
    @SerialName("calcDate")
    private var _calcDate: String? = null,
    @SerialName("calcTime")
    private var _calcTime: String? = null,
    @SerialName("cnLocX")
    private var _cnLocX: Int? = null,
    @SerialName("ctLocX")
    private var _ctLocX: Int? = null,
    @SerialName("ctSectX")
    private var _ctSectX: Int? = null,
    @SerialName("jid")
    private var _jid: String? = null,
    @SerialName("locMode")
    private var _locMode: HCISOTMode = HCISOTMode.UNKNOWN,
    @SerialName("masterCon")
    private var _masterCon: String? = null,
    @SerialName("pLocX")
    private var _pLocX: Int? = null,
    @SerialName("reqMode")
    private var _reqMode: HCISOTRequestMode = HCISOTRequestMode.UNKNOWN,
    @SerialName("sectX")
    private var _sectX: Int? = null,
    @SerialName("tName")
    private var _tName: String? = null
) {
    // Each accessor is bound to its backing field and the API versions listed for it.
    var calcDate: String? by versionedProperty(
        ::_calcDate,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Carries the same tag list as calcDate, from DB.R15.04.a through DB.VD.11. The lists are
     * separate literals, so a tag added to one accessor is not picked up by any other.
     */
    var calcTime: String? by versionedProperty(
        ::_calcTime,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Backs element index 2. Like every Int? field here, it stays null when its key was absent
     * from decoded input, because deserialize passes null for any element whose bit was never set.
     */
    var cnLocX: Int? by versionedProperty(
        ::_cnLocX,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Backs element index 3 ("ctLocX"). It is written out only when non-null, unless the encoder
     * asks for default values.
     */
    var ctLocX: Int? by versionedProperty(
        ::_ctLocX,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Backs element index 4 ("ctSectX"), with the same null-when-absent and omit-when-null
     * handling as the other Int? fields.
     */
    var ctSectX: Int? by versionedProperty(
        ::_ctSectX,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Backs element index 5 ("jid"), the String? element that sets bit 32 in deserialize's seen
     * mask.
     */
    var jid: String? by versionedProperty(
        ::_jid,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Uses HCISOTMode.UNKNOWN as its default. That is the value the backing field starts with, the
     * value deserialize supplies when "locMode" is missing, and the value serialize treats as
     * default and leaves out. Keep all of these in step when changing the default.
     */
    var locMode: HCISOTMode by versionedPropertyOrDefault(
        HCISOTMode.UNKNOWN,
        ::_locMode,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Its tag list ends at DB.R22.08.a and holds none of the DB.VD tags that most other accessors
     * list; reqMode is the only other accessor with this shorter list.
     */
    var masterCon: String? by versionedProperty(
        ::_masterCon,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a"
    )
    /**
     * Backs element index 8 ("pLocX"), whose bit in deserialize's seen mask is 256.
     */
    var pLocX: Int? by versionedProperty(
        ::_pLocX,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Like locMode, it falls back to an UNKNOWN value that matches the field default, the
     * deserialize fallback and the value serialize omits. Its tag list also stops at DB.R22.08.a,
     * as masterCon's does.
     */
    var reqMode: HCISOTRequestMode by versionedPropertyOrDefault(
        HCISOTRequestMode.UNKNOWN,
        ::_reqMode,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a"
    )
    /**
     * Backs element index 10 ("sectX"), whose bit in the seen mask is 1024.
     */
    var sectX: Int? by versionedProperty(
        ::_sectX,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )
    /**
     * Backs the last element, index 11 ("tName"), whose bit 2048 is the highest one deserialize
     * sets.
     */
    var tName: String? by versionedProperty(
        ::_tName,
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.a",
        "DB.R18.06.b",
        "DB.R19.04.a",
        "DB.R19.06.a",
        "DB.R19.12.a",
        "DB.R20.08.a",
        "DB.R20.08.b",
        "DB.R20.10.a",
        "DB.R20.10.b",
        "DB.R20.12.a",
        "DB.R20.12.b",
        "DB.R21.06.a",
        "DB.R21.12.a",
        "DB.R22.04.a",
        "DB.R22.08.a",
        "DB.VD.2",
        "DB.VD.3",
        "DB.VD.4",
        "DB.VD.5",
        "DB.VD.6",
        "DB.VD.7",
        "DB.VD.8",
        "DB.VD.9",
        "DB.VD.10",
        "DB.VD.11"
    )

    /** The serializer of this class, in the form the serialization plugin generates. */
    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
    object ContextSerializer : kotlinx.serialization.internal.GeneratedSerializer<HCISOTContext> {
        // The third argument, 12, is the element count and must match the number of addElement
        // calls. Each call passes true to mark its element optional, which fits every constructor
        // parameter having a default and lets input leave out any key.
        override val descriptor: kotlinx.serialization.descriptors.SerialDescriptor =
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor("de.talnolor.hci.model.HCISOTContext", this, 12).apply {
                // The order of these calls fixes the indices: calcDate is 0 and tName is 11.
                // childSerializers, deserialize and serialize all hard-code that numbering, so
                // moving a line here misroutes values.
                addElement("calcDate", true)
                addElement("calcTime", true)
                addElement("cnLocX", true)
                addElement("ctLocX", true)
                addElement("ctSectX", true)
                addElement("jid", true)
                // locMode at index 6 and reqMode at index 9 are the only elements whose
                // serializers are not nullable.
                addElement("locMode", true)
                addElement("masterCon", true)
                addElement("pLocX", true)
                addElement("reqMode", true)
                addElement("sectX", true)
                addElement("tName", true)
            }

        // The serializers are listed in index order. The two mode enums use plain non-null
        // serializers, so locMode and reqMode are never decoded to null, unlike the String? and
        // Int? elements.
        override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, Int.serializer().nullable, String.serializer().nullable, HCISOTMode.serializer(), String.serializer().nullable, Int.serializer().nullable, HCISOTRequestMode.serializer(), Int.serializer().nullable, String.serializer().nullable)

        // Reads elements in whatever order the decoder reports them and records each index as bit
        // 1 shl index in seen. It builds the object only once, after the loop ends.
        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): HCISOTContext {
            val desc = descriptor
            // seen is a 12-bit mask. For input holding only "jid" and "reqMode" it ends as 32 or
            // 512 = 544, so only bits 5 and 9 are set and every other field takes its default.
            var seen = 0
            var _calcDate: String? = null
            var _calcTime: String? = null
            var _cnLocX: Int? = null
            var _ctLocX: Int? = null
            var _ctSectX: Int? = null
            var _jid: String? = null
            // The mode locals are nullable only because they have no value until decoded. The
            // casts in the constructor call run only when the matching bit shows a value was read.
            var _locMode: HCISOTMode? = null
            var _masterCon: String? = null
            var _pLocX: Int? = null
            var _reqMode: HCISOTRequestMode? = null
            var _sectX: Int? = null
            var _tName: String? = null
            with(decoder.beginStructure(desc)) {
                // An index of -1 means the decoder has no more elements. Any index outside 0..11
                // hits the else branch and throws UnknownFieldException carrying that index.
                loop@ while (true) {
                    when (val index = decodeElementIndex(desc)) {
                        // The current local is passed as the previous value. For these scalar
                        // serializers, a repeated key overwrites the local while its bit stays
                        // set, so the last occurrence wins.
                        0 -> { _calcDate = decodeSerializableElement(desc, 0, String.serializer().nullable, _calcDate); seen = seen or 1 }
                        1 -> { _calcTime = decodeSerializableElement(desc, 1, String.serializer().nullable, _calcTime); seen = seen or 2 }
                        2 -> { _cnLocX = decodeSerializableElement(desc, 2, Int.serializer().nullable, _cnLocX); seen = seen or 4 }
                        3 -> { _ctLocX = decodeSerializableElement(desc, 3, Int.serializer().nullable, _ctLocX); seen = seen or 8 }
                        4 -> { _ctSectX = decodeSerializableElement(desc, 4, Int.serializer().nullable, _ctSectX); seen = seen or 16 }
                        5 -> { _jid = decodeSerializableElement(desc, 5, String.serializer().nullable, _jid); seen = seen or 32 }
                        // Decoded with the non-null HCISOTMode serializer, so _locMode holds a
                        // real value once bit 64 is set.
                        6 -> { _locMode = decodeSerializableElement(desc, 6, HCISOTMode.serializer(), _locMode); seen = seen or 64 }
                        7 -> { _masterCon = decodeSerializableElement(desc, 7, String.serializer().nullable, _masterCon); seen = seen or 128 }
                        8 -> { _pLocX = decodeSerializableElement(desc, 8, Int.serializer().nullable, _pLocX); seen = seen or 256 }
                        9 -> { _reqMode = decodeSerializableElement(desc, 9, HCISOTRequestMode.serializer(), _reqMode); seen = seen or 512 }
                        10 -> { _sectX = decodeSerializableElement(desc, 10, Int.serializer().nullable, _sectX); seen = seen or 1024 }
                        11 -> { _tName = decodeSerializableElement(desc, 11, String.serializer().nullable, _tName); seen = seen or 2048 }
                        -1 -> break@loop
                        else -> throw kotlinx.serialization.UnknownFieldException(index)
                    }
                }
                // Runs only after the loop has seen -1, and closes the structure opened by
                // beginStructure on the same decoder.
                endStructure(desc)
            }
            // Each argument takes the decoded local when its bit is set and otherwise the same
            // default the constructor declares. A missing key therefore yields the same object as
            // one built without that argument.
            return HCISOTContext(
                _calcDate = if ((seen and 1) != 0) _calcDate else null,
                _calcTime = if ((seen and 2) != 0) _calcTime else null,
                _cnLocX = if ((seen and 4) != 0) _cnLocX else null,
                _ctLocX = if ((seen and 8) != 0) _ctLocX else null,
                _ctSectX = if ((seen and 16) != 0) _ctSectX else null,
                _jid = if ((seen and 32) != 0) _jid else null,
                _locMode = if ((seen and 64) != 0) _locMode as HCISOTMode else HCISOTMode.UNKNOWN,
                _masterCon = if ((seen and 128) != 0) _masterCon else null,
                _pLocX = if ((seen and 256) != 0) _pLocX else null,
                _reqMode = if ((seen and 512) != 0) _reqMode as HCISOTRequestMode else HCISOTRequestMode.UNKNOWN,
                _sectX = if ((seen and 1024) != 0) _sectX else null,
                _tName = if ((seen and 2048) != 0) _tName else null
            )
        }

        // Writes an element only when the encoder asks for defaults or the field differs from its
        // default. In a format that leaves defaults out, an object with only _jid = "x" comes out
        // as the single key "jid".
        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: HCISOTContext) {
            val desc = descriptor
            val output = encoder.beginStructure(desc)
            // Reads the private backing fields directly, which compiles because this object is
            // nested inside HCISOTContext. The versioned accessors are never called while
            // encoding.
            if (output.shouldEncodeElementDefault(desc, 0) || value._calcDate != null) output.encodeSerializableElement(desc, 0, String.serializer().nullable, value._calcDate)
            if (output.shouldEncodeElementDefault(desc, 1) || value._calcTime != null) output.encodeSerializableElement(desc, 1, String.serializer().nullable, value._calcTime)
            if (output.shouldEncodeElementDefault(desc, 2) || value._cnLocX != null) output.encodeSerializableElement(desc, 2, Int.serializer().nullable, value._cnLocX)
            if (output.shouldEncodeElementDefault(desc, 3) || value._ctLocX != null) output.encodeSerializableElement(desc, 3, Int.serializer().nullable, value._ctLocX)
            if (output.shouldEncodeElementDefault(desc, 4) || value._ctSectX != null) output.encodeSerializableElement(desc, 4, Int.serializer().nullable, value._ctSectX)
            if (output.shouldEncodeElementDefault(desc, 5) || value._jid != null) output.encodeSerializableElement(desc, 5, String.serializer().nullable, value._jid)
            // The modes count as default when they equal UNKNOWN rather than null. This matches
            // the fallback in deserialize, so an omitted mode decodes back to UNKNOWN.
            if (output.shouldEncodeElementDefault(desc, 6) || value._locMode != HCISOTMode.UNKNOWN) output.encodeSerializableElement(desc, 6, HCISOTMode.serializer(), value._locMode)
            if (output.shouldEncodeElementDefault(desc, 7) || value._masterCon != null) output.encodeSerializableElement(desc, 7, String.serializer().nullable, value._masterCon)
            if (output.shouldEncodeElementDefault(desc, 8) || value._pLocX != null) output.encodeSerializableElement(desc, 8, Int.serializer().nullable, value._pLocX)
            // Same rule for reqMode: HCISOTRequestMode.UNKNOWN is left out unless defaults are
            // requested, and it returns as UNKNOWN on decoding.
            if (output.shouldEncodeElementDefault(desc, 9) || value._reqMode != HCISOTRequestMode.UNKNOWN) output.encodeSerializableElement(desc, 9, HCISOTRequestMode.serializer(), value._reqMode)
            if (output.shouldEncodeElementDefault(desc, 10) || value._sectX != null) output.encodeSerializableElement(desc, 10, Int.serializer().nullable, value._sectX)
            if (output.shouldEncodeElementDefault(desc, 11) || value._tName != null) output.encodeSerializableElement(desc, 11, String.serializer().nullable, value._tName)
            // Closes the structure opened by beginStructure. Every conditional write above must
            // come before this call.
            output.endStructure(desc)
        }
    }

    /** The same serializer, under the other name some callers use. */
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    object Serializer : kotlinx.serialization.internal.GeneratedSerializer<HCISOTContext> by ContextSerializer

    /**
     * HCISOTContext.serializer() returns ContextSerializer itself. Because Serializer delegates to
     * that same object, all three routes share one descriptor instance and one encoding.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HCISOTContext> = ContextSerializer
    }
}
