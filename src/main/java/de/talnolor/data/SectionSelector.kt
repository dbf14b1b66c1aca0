/*
 * Serializable choice of a section by index or id; index -1 and null id mean unset.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class SectionSelector(val secIndex: Int = -1, val secId: String? = null) {

    fun isSet(): Boolean = secId != null || secIndex > -1

}
