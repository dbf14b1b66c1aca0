package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * When decoding, index and uic are required. A missing timeStamp becomes -1.
 */
@Serializable
public data class HCIPoolInfo(
    val index: Int,
    val uic: Int,
    val beginDate: String? = null,
    val comment: String? = null,
    val endDate: String? = null,
    val isEntryPointPool: Boolean = false,
    val subType: PoolSubType = PoolSubType.U,
    val timeStamp: Int = -1
) {
    public companion object
}
