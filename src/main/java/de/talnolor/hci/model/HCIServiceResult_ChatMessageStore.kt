/*
 * Holds a service result that carries only technical messages, defaulting to empty.
 */
package de.talnolor.hci.model

import kotlinx.serialization.Serializable

@Serializable
class HCIServiceResult_ChatMessageStore(
    val techMsgL: List<String> = emptyList(),
) : ServiceResult()
