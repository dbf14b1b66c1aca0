package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Provides an answer to a request to share a location.
 */
@Serializable
class HCIServiceResult_ShareLocation(
    val common: HCICommon? = null,
    /**
     * Additional info in technical language.
     */
    val techMsgL: List<String> = emptyList(),
    /**
     * List of share texts.
     */
    val texts: List<ShareText> = emptyList(),
) : ServiceResult()
