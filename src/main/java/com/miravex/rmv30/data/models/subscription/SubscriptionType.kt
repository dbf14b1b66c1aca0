package com.miravex.rmv30.data.models.subscription

import talnolor.lh6
import talnolor.w92

enum class SubscriptionType {
  SPARPASS,
  DEUTSCHLAND_TICKET,
  UNKNOWN;

  companion object {
    /**
     * Keys are the exact enum names, so lookup is case-sensitive.
     */
    private val map = entries.associateBy { it.name }

    // Unknown or missing names fall back to UNKNOWN.
    fun findByName(value: String?): SubscriptionType {
      return value?.let { map[it] } ?: UNKNOWN
    }
  }

  object Adapter {
    @w92
    fun fromJson(
      value: String?
    ): SubscriptionType {
      return findByName(value)
    }

    @lh6
    fun toJson(
      type: SubscriptionType
    ): String {
      // Writes the enum name, which findByName reads back unchanged.
      return type.name
    }
  }
}
