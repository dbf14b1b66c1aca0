/*
 * Serializable section reference by index or id, where -1 and null mean unset.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class SectionSelector(val secIndex: Int = -1, val secId: String? = null) {
  /**
   * True if either field is set, for example index 0 with a null id.
   */
  val isValid: Boolean
    get() = secId != null || secIndex > -1
}
