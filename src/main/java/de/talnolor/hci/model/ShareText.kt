package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only mode is required; subject, text and urlRef stay null when absent.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIShareText")
class ShareText(val mode: ProductMode, val subject: String? = null, val text: String? = null, val urlRef: Int? = null)
