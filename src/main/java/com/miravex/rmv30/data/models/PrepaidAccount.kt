/*
 * Holds one prepaid account as read by Moshi, with every property required and non-null.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrepaidAccount(
  val accountId: Int,
  val mandantId: Int,
  val channelId: Int,
  val prepaidId: Int,
  val prepaidType: PrepaidAccountType,
  val balance: Int,
  val currency: String,
  val state: PrepaidAccountState,
  val externalCustomerId: String
)
