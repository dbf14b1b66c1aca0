package com.miravex.rmv30.data.models

import talnolor.yy2

/**
 * No property has a default, so all nine must be given.
 */
@yy2(generateAdapter = true)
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
