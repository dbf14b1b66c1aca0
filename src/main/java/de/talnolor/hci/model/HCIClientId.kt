/*
 * Names client identifiers as constants, each holding the exact text it stands for. Text turns
 * back into a constant in two separate ways: through the serializer that
 * HCIClientIdEnumLambda.instance produces, and through fromValue, which matches the held text. The
 * serializer is created on first use and kept.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCIClientId constants, in the order of their serial names in HCIClientIdEnumLambda (HCIClientId).
 */
enum class HCIClientId(val value: String) {
    /**
     * A constant's name is not always its held text: DB_REGIO holds "DB-REGIO", while NYC_HB keeps
     * its underscore.
     */
    ARRIVA("ARRIVA"), AVV_AACHEN("AVV_AACHEN"), BART("BART"), BLS("BLS"), BVG("BVG"), CDT("CDT"), CFL("CFL"), CMTA("CMTA"), DART("DART"), DB("DB"), DB_REGIO("DB-REGIO"), DB_REGIO_AVV("DB-REGIO-AVV"), DB_REGIO_BNAV("DB-REGIO-BNAV"), DB_REGIO_MVV("DB-REGIO-MVV"), DB_REGIO_NRW("DB-REGIO-NRW"), DB_REGIO_VGN("DB-REGIO-VGN"), DB_REGIO_VRN("DB-REGIO-VRN"), DB_REGIO_VRS("DB-REGIO-VRS"), DB_REGIO_VVO("DB-REGIO-VVO"), DB_REGIO_VVS("DB-REGIO-VVS"), DB_UK_WEBTIS("DB-UK-WEBTIS"), DB_VENDO("DB-VENDO"), DBZUGRADARNETZ("DBZUGRADARNETZ"), DELFIPLUS("DELFIPLUS"), DK("DK"), DSB("DSB"), DTAG("DTAG"), DUBAI("DUBAI"), ECONNECT("ECONNECT"), EMMA("EMMA"), FEDA("FEDA"), TALNOLOR("TALNOLOR"), HAPP("HAPP"), HVV("HVV"), INVG("INVG"), IRISHRAIL("IRISHRAIL"), JTMT("JTMT"), KVB("KVB"), LOROL("LOROL"), MMILUX("MMILUX"), MOOBILPLUS("MOOBILPLUS"), NAHSH("NAHSH"), NASA("NASA"), NOKIA("NOKIA"), NRI("NRI"), NSB("NSB"), NVV("NVV"), NYC_HB("NYC_HB"), NYC_WW("NYC_WW"), OEBB("OEBB"), POSTAUTO("POSTAUTO"), PRESTO("PRESTO"), RENFE("RENFE"), RMV("RMV"), RMV_NAMO("RMV-NAMO"), RSAG("RSAG"), SAMTRAFIKEN("SAMTRAFIKEN"), SBB("SBB"), SBB_HAP("SBB-HAP"), SBB_ZPS("SBB-ZPS"), SITKOL("SITKOL"), SL("SL"), SNCB("SNCB"), SNCF("SNCF"), SNCF_LIVEMAP("SNCF_LIVEMAP"), STA("STA"), SWO("SWO"), S_BAHN_BERLIN("S_BAHN_BERLIN"), TRAFIKEN("TRAFIKEN"), TURKU("TURKU"), TWMETRO("TWMETRO"), VAO("VAO"), VASTTRAFIK("VASTTRAFIK"), VBB("VBB"), VBN("VBN"), VBN_TARIFF("VBN_TARIFF"), VBZ("VBZ"), VEJ("VEJ"), VGB("VGB"), VMT("VMT"), VOR("VOR"), VSN("VSN"), VVW("VVW"), ZPS_SAAR("ZPS-SAAR"), ZVV("ZVV");

    companion object {
        /**
         * PUBLICATION mode lets concurrent first calls each run the initializer, but only one
         * result is stored and returned from then on.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, HCIClientIdEnumLambda.instance)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCIClientId> = cachedSerializer as KSerializer<HCIClientId>

        /**
         * Scans the entries in declaration order and compares exactly. fromValue("DB-REGIO") gives
         * DB_REGIO, while "DB_REGIO" or "db-regio" throws IllegalArgumentException.
         */
        @JvmStatic
        fun fromValue(value: String): HCIClientId =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Illegal value: $value")
    }
}
