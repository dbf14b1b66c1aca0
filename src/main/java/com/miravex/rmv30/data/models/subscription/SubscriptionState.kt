/*
 * Lists the subscription states and maps their JSON strings to constants, falling back to UNKNOWN
 * for a null or unrecognised name.
 */
package com.miravex.rmv30.data.models.subscription

import talnolor.FromJson
import talnolor.ToJson

enum class SubscriptionState {
    NEW, ACTIVE, CANCELED,
    UNKNOWN;

    internal object Adapter {
        @FromJson
        fun fromJson(state: String?): SubscriptionState = SubscriptionState.findByName(state)

        @ToJson
        fun toJson(state: SubscriptionState): String = state.name
    }

    companion object {
        /**
         * Lookup is by exact constant name, so "active" in lower case maps to UNKNOWN.
         */
        private val map: Map<String, SubscriptionState> = values().associateBy { it.name }

        fun findByName(name: String?) : SubscriptionState {
            name?.let {
                return map[it] ?: UNKNOWN
            }
            return UNKNOWN
        }
    }
}
