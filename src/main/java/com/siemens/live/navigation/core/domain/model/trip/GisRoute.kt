/*
 * Every route field is nullable, and duration is kept as text.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class GisRoute(
  val reference: String?,
  val distance: Int?,
  val duration: String?,
  val segments: List<Segment>?,
)
