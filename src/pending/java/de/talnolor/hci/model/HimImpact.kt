package de.talnolor.hci.model

import talnolor.profileRestrictedInt
import talnolor.profileRestrictedString
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the private fields are serialized, under the wire names; the delegated public properties
 * have no backing field, so kotlinx.serialization skips them.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimImpact")
class HimImpact(
    @SerialName("addImpact")
    private var _addImpact: String? = null,
    @SerialName("icoX")
    private var _icoX: Int? = null,
    @SerialName("impact")
    private var _impact: String? = null,
    @SerialName("prio")
    private var _prio: Int? = null,
    @SerialName("prodCode")
    private var _prodCode: String? = null,
    @SerialName("products")
    private var _products: Int? = null
) {
    // Profile-restricted access to the serialized fields
    var addImpact: String? by profileRestrictedString(::_addImpact, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    /**
     * These Int properties expose nullable fields as non-null; how a null field is read is left to
     * profileRestrictedInt.
     */
    var icoX: Int by profileRestrictedInt(::_icoX, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var impact: String? by profileRestrictedString(::_impact, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var prio: Int by profileRestrictedInt(::_prio, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    var prodCode: String? by profileRestrictedString(::_prodCode, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9", "HCSS.1.11")
    /**
     * Same profile set as the sibling properties, only listed in another order.
     */
    var products: Int by profileRestrictedInt(::_products, "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2", "HCSS.1.11", "POSTAUTO.3", "POSTAUTO.4", "POSTAUTO.5", "POSTAUTO.6", "POSTAUTO.7", "POSTAUTO.8", "POSTAUTO.9")
}
