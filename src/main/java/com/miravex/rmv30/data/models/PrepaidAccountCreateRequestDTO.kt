package com.miravex.rmv30.data.models

import talnolor.yy2

/**
 * No property has a default, so all four must be given.
 */
@yy2(generateAdapter = true)
data class PrepaidAccountCreateRequestDTO(
  val mandantId: Int,
  val channelId: Int,
  val externalCustomerId: String,
  val prepaidId: Int
)
