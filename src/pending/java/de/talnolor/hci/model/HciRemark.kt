package de.talnolor.hci.model

import talnolor.versionedNullableProperty
import talnolor.versionedProperty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire name is the fully qualified HCI class name. When a field is absent, prio becomes 100 and
 * type becomes HciRemarkType.U. isImp and sIdx are stored in private fields and read through the
 * versioned accessors below.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIRemark")
class HciRemark(
    val footnoteRefL: List<Int> = emptyList(),
    val code: String? = null,
    val extCX: Int? = null,
    val icoX: Int? = null,
    @SerialName("isImp")
    private var _isImp: Boolean = false,
    val isPushWorthy: Boolean = false,
    val jid: String? = null,
    val prio: Int = 100,
    val rtActivated: Boolean? = null,
    val rtDeactivated: Boolean? = null,
    @SerialName("sIdx")
    private var _sIdx: Int? = null,
    val txtL: String? = null,
    val txtN: String? = null,
    val txtS: String? = null,
    val type: HciRemarkType = HciRemarkType.U,
    val url: String? = null
) {
    // Accessors whose availability depends on the server version
    var isImp: Boolean by versionedProperty(false, this::_isImp, "SAM.3.0")

    /**
     * Adding a server version that carries sIdx means adding its version string to this list.
     */
    var sIdx: Int? by versionedNullableProperty(
        this::_sIdx,
        "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.a", "DB.R18.06.b", "DB.R19.04.a", "DB.R19.06.a", "DB.R19.12.a", "DB.R20.08.a", "DB.R20.08.b", "DB.R20.10.a", "DB.R20.10.b", "DB.R20.12.a", "DB.R20.12.b", "DB.R21.06.a", "DB.R21.12.a", "DB.R22.04.a", "DB.R22.08.a",
    )
}
