/*
 * Enumerates location filter types, each carrying its wire string in `value`. fromValue maps a
 * string back to its constant, and the serializer is built from HciLocationFilterTypeDescriptor
 * the first time serializer() is called.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HciLocationFilterType constants, in the order of their serial names in HciLocationFilterTypeDescriptor
 * (HCILocationFilterType).
 */
enum class HciLocationFilterType(val value: String) {
    /**
     * Every `value` equals its constant's name, so fromValue and valueOf accept the same strings.
     */
    ATTRL("ATTRL"), ATTRP("ATTRP"), GID_TYPE("GID_TYPE"), INFOTEXT("INFOTEXT"), LID("LID"), META("META"), NGR("NGR"), PLATF("PLATF"), PROD("PROD"), PUIC("PUIC"), REGION("REGION"), ROUP_A("ROUP_A"), ROUP_N("ROUP_N"), ROUP_S("ROUP_S"), ROUP_V("ROUP_V"), ROUP_Z("ROUP_Z"), ROUS_A("ROUS_A"), ROUS_N("ROUS_N"), ROUS_S("ROUS_S"), ROUS_V("ROUS_V"), ROUS_Z("ROUS_Z"), ROU_A("ROU_A"), ROU_N("ROU_N"), ROU_S("ROU_S"), ROU_V("ROU_V"), ROU_Z("ROU_Z"), SLCTP_A("SLCTP_A"), SLCTP_N("SLCTP_N"), SLCTP_S("SLCTP_S"), SLCTP_V("SLCTP_V"), SLCTP_Z("SLCTP_Z"), SLCTS_A("SLCTS_A"), SLCTS_N("SLCTS_N"), SLCTS_S("SLCTS_S"), SLCTS_V("SLCTS_V"), SLCTS_Z("SLCTS_Z"), SLCT_A("SLCT_A"), SLCT_N("SLCT_N"), SLCT_S("SLCT_S"), SLCT_V("SLCT_V"), SLCT_Z("SLCT_Z");

    companion object {
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HciLocationFilterTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HciLocationFilterType> = cachedSerializer as KSerializer<HciLocationFilterType>

        /**
         * Scans entries in order with a case-sensitive compare: fromValue("PROD") gives PROD,
         * while fromValue("prod") throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromValue(value: String): HciLocationFilterType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}
