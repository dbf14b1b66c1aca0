package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type is required. aid, hash, mac and mic default to null.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIAuth")
class Auth(
    /**
     * Auth Type.
     */
    val type: AuthType,
    /**
     * aid.
     */
    val aid: String? = null,
    /**
     * hash.
     */
    val hash: String? = null,
    /**
     * mac.
     */
    val mac: String? = null,
    /**
     * mic.
     */
    val mic: String? = null
) {

        /**
         * Three-argument form, which always leaves mac and mic null.
         */
        constructor(type: AuthType, aid: String?, hash: String?) : this(type, aid, hash, null, null)
}
