/*
 * Request body for creating a prepaid account, serialized by Moshi under the property names.
 */
package com.miravex.rmv30.data.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrepaidAccountCreateRequestDTO(
  val mandantId: Int,
  val channelId: Int,
  val externalCustomerId: String,
  val prepaidId: Int
)
