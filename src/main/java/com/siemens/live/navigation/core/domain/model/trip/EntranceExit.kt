/*
 * Holds required manoeuvre text plus an optional name and label.
 */
package com.siemens.live.navigation.core.domain.model.trip

data class EntranceExit(
  val manoeuvreText: String,
  val name: String?,
  val label: String?,
)
