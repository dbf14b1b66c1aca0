package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty object decodes; an absent sectionNums becomes an empty
 * list.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIHimMessageEvent")
class HimMessageEvent(
        val sectionNums: List<String> = emptyList(),
        val fDate: String? = null,
        val fLocX: Int? = null,
        val fTime: String? = null,
        val isCurrent: Boolean = false,
        val tDate: String? = null,
        val tLocX: Int? = null,
        val tTime: String? = null
)
