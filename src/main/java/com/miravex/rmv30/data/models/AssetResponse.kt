/*
 * Asset entry whose appVersion alone is optional, defaulting to null.
 */
package com.miravex.rmv30.data.models

import talnolor.JsonClass

@JsonClass(generateAdapter = true)
data class AssetResponse(
  val name: String,
  val href: String,
  val version: Int,
  val appVersion: String? = null
)
