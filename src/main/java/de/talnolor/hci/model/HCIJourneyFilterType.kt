/*
 * Enumerates journey filter types with their wire strings, converting in both directions through
 * toString and fromValue.
 */
package de.talnolor.hci.model

import kotlinx.serialization.Serializable

@Serializable
enum class HCIJourneyFilterType(val value: String) {
    /**
     * Each of the 37 value strings equals its constant's name, underscores included, so fromValue,
     * valueOf and the default name-based serializer accept the same text.
     */
    ADM("ADM"), ATTRF("ATTRF"), ATTRJ("ATTRJ"), ATTRL("ATTRL"), BC("BC"), BC_LARGEGROUPS("BC_LARGEGROUPS"), BC_SINGLEBIKES("BC_SINGLEBIKES"), BC_SMALLGROUPS("BC_SMALLGROUPS"), CAT("CAT"), CAT_FLAG("CAT_FLAG"), COUCH("COUCH"), CTX_RECON("CTX_RECON"), CTX_RECON_JNY("CTX_RECON_JNY"), DFLG("DFLG"), DID("DID"), DIR("DIR"), DIRECT("DIRECT"), FIDO("FIDO"), FIDSOURCE("FIDSOURCE"), GISPROD("GISPROD"), GROUP("GROUP"), INFOTEXTS("INFOTEXTS"), JID("JID"), LID("LID"), LINE("LINE"), LINEID("LINEID"), META("META"), NAME("NAME"), NUM("NUM"), OP("OP"), PARAM("PARAM"), PID("PID"), PROD("PROD"), ROUTE("ROUTE"), SLEEP("SLEEP"), STATIONS("STATIONS"), UIC("UIC");

    override fun toString(): String {
        return value
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): HCIJourneyFilterType {
            // values() allocates a fresh array per call before the linear scan, and any unknown
            // string throws.
            return values().firstOrNull { it.value == value }
                ?: throw IllegalArgumentException("Illegal value: $value")
        }
    }
}
