/*
 * Moshi-serializable model of a planned event, with a required state plus optional times,
 * transition and abort reason that default to null when absent.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * Moshi's codegen builds this adapter at compile time, yet the Date fields still need a Date
 * adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class CiboBeOutEvent(
  @Json(name = "state")
  var state: State,

  @Json(name = "plannedAt")
  var plannedAt: Date? = null,

  @Json(name = "plannedEventTime")
  var plannedEventTime: Date? = null,

  @Json(name = "transition")
  var transition: Transition? = null,

  @Json(name = "performedAt")
  var performedAt: Date? = null,

  @Json(name = "abortReason")
  var abortReason: AbortedReason? = null,
) {

  /**
   * Moshi maps these constants by their exact names, so incoming strings must match them case for
   * case.
   */
  @Suppress("unused")
  enum class State {
    PLANNED,
    NOT_PLANNED,
  }

  @Suppress("unused")
  enum class AbortedReason {
    USER_INITIATED,
    SYSTEM_INITIATED,
  }

  @Suppress("unused")
  enum class Transition {
    ABORTED,
    SCHEDULED,
    PERFORMED,
  }
}
