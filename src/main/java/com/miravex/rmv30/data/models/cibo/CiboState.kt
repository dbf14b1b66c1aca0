/*
 * Enumerates CIBO states and supplies Moshi converters that read and write them by their constant
 * names.
 */
package com.miravex.rmv30.data.models.cibo

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

enum class CiboState {
    NO_CIBO,
    CIBO_AVAILABLE,
    CIBO_ACTIVE,
    CIBO_BLOCKED,
    UNKNOWN,
    ;

    companion object {
        private val map = CiboState.values().associateBy(CiboState::name)
        /**
         * Null, unrecognized or differently cased names all yield UNKNOWN instead of throwing.
         */
        fun from(id: String?): CiboState = map[id] ?: return UNKNOWN
    }

    object Adapter {

        @FromJson
        fun fromJson(str: String?) = from(str)

        @ToJson
        fun toJson(type: CiboState) = type.name
    }

}
