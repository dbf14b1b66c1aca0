/*
 * Maps subscription type names to enum constants and back, and lets Moshi read and write the type
 * as a plain JSON string through that lookup.
 */
package com.miravex.rmv30.data.models.subscription

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

enum class SubscriptionType {
  SPARPASS,
  DEUTSCHLAND_TICKET,
  UNKNOWN;

  companion object {
    /**
     * Keyed by the exact constant name, so lookup is case-sensitive: "sparpass" yields UNKNOWN.
     */
    private val map = entries.associateBy { it.name }

    // Unknown or missing names fall back to UNKNOWN.
    fun findByName(value: String?): SubscriptionType {
      return value?.let { map[it] } ?: UNKNOWN
    }
  }

  object Adapter {
    @FromJson
    fun fromJson(
      value: String?
    ): SubscriptionType {
      return findByName(value)
    }

    @ToJson
    fun toJson(
      type: SubscriptionType
    ): String {
      return type.name
    }
  }
}
