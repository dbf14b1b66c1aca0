package de.talnolor.hci.model

import talnolor.HciIcoXReferenceCompatibility
import talnolor.HciStopFIdxReference
import talnolor.HciTIdxReference
import talnolor.setVersions
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Fields missing from the input take the defaults below. kotlinx.serialization does not write
 * default values when encoding unless encodeDefaults is on. fIdx, icoX and tIdx are var, so they
 * can change after construction.
 */
@Serializable
data class HCIMessage(
    val type: HciMessageType,
    val childRemXL: List<Int> = emptyList(),
    val cntL: List<HciMessageCount> = emptyList(),
    val tagL: List<HciMessageTag> = emptyList(),
    val txtC: HciMessageText? = null,
    val txtCDM: HciMessageText? = null,
    val dspl: HciMessageDisplayType = HciMessageDisplayType.U,
    val extCX: Int? = null,
    var fIdx: Int? = null,
    val fLocX: Int? = null,
    val himX: Int? = null,
    var icoX: Int? = null,
    val minor: Int = 0,
    val persist: Boolean = true,
    val prio: Int = 0,
    val remX: Int? = null,
    val sort: Int = Int.MAX_VALUE,
    val sty: HciMessageStyle = HciMessageStyle.I,
    var tIdx: Int? = null,
    val tLocX: Int? = null,
    val trfMsgX: Int? = null,
) {
    // fIdx, icoX and tIdx are bound to the interface versions listed below
    @Transient
    val dbVersions = HciStopFIdxReference(this)
        .setVersions(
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
        )

    /**
     * Initializers and init blocks run in source order, so this runs after dbVersions and before
     * dbVersionsAlt. The reference object is built only for its setVersions call; nothing keeps
     * it.
     */
    init {
        HciIcoXReferenceCompatibility(this)
            .setVersions(
                "VBB.7",
            )
    }

    /**
     * Transient keeps this out of the serialized form. It uses the same version list as
     * dbVersions, but registers the tIdx reference.
     */
    @Transient
    val dbVersionsAlt = HciTIdxReference(this)
        .setVersions(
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
        )
}
