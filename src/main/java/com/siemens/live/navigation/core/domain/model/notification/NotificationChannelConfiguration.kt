/*
 * Bundles the values describing one notification channel, with importance as a raw integer.
 */
package com.siemens.live.navigation.core.domain.model.notification

data class NotificationChannelConfiguration(
  val id: String,
  val name: String,
  val importance: Int,
  val description: String,
)
