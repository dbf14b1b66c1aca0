package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent externalError becomes ErrorCode.UNDEF; resultCode has no default, so it must be
 * present.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISubscrResultStatus")
class SubscrResultStatus(val resultCode: ResultCode2, val externalError: ErrorCode = ErrorCode.UNDEF, val internalError: String? = null)
