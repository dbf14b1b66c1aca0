/*
 * Holds a duration as a map from java.util.Calendar field constants to amounts, and converts it to
 * and from ISO 8601 style text such as "P1Y2MT3M". parse reads the text into the map, serialize
 * writes it back in a fixed year-to-second order through appendComponent, and addTo applies the
 * amounts to a Date. The nested Adapter hooks parse and serialize into Moshi, so a period travels
 * in JSON as a plain string. An empty map is the empty period; it is written as an empty string,
 * which parse turns back into the empty period.
 */
package com.miravex.rmv30.data.models.misc

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * This class represents an ISO 8601 time period, stored as amounts per [Calendar] field.
 */
data class CustomPeriod(val fields: Map<Int, Int>) {
    val isNotZero get() = !isZero
    /**
     * True for an empty map and also when every amount is 0, so a map holding only YEAR=0 counts
     * as zero.
     */
    val isZero
        get() = if (fields.isEmpty()) true else fields.values.all { it == 0 }

    companion object {
        val empty get() = EMPTY

        private val EMPTY = CustomPeriod(emptyMap())

        /**
         * Writes one field as its number plus designator, so MONTH=2 gives "2M", and returns null
         * without writing when the field is absent. serialize shares one ref across its calls, so
         * only the first time field written adds the 'T'.
         */
        private fun appendComponent(
            period: CustomPeriod,
            ref: Ref.BooleanRef,
            builder: StringBuilder,
            field: Int,
            endChar: Char,
        ): StringBuilder? {
            return period.fields[field]?.let { value ->
                /* Time components are preceded by a single 'T' separator */
                if (field >= Calendar.HOUR && !ref.element) {
                    ref.element = true
                    builder.append('T')
                }

                builder.append(value)
                builder.append(endChar)
            }
        }

        fun parse(str: String): CustomPeriod? {
            if (str.isEmpty()) return empty
            if (str[0] != 'P') {
                /* Not a duration */
                return null
            }

            // Only the text before the first ';' is parsed, and anything after it is ignored.
            val components = str.substring(1).split(';')
            if (components.isEmpty()) return empty

            val sections = components[0]
            var timePortion = false
            val fields = mutableMapOf<Int, Int>()

            var sectionNb = ""
            sections@ for (section in sections) {
                if (section.isDigit()) {
                    // Digits build up until a designator letter takes them, so "P12D" gives
                    // DAY_OF_MONTH=12.
                    sectionNb += section
                    continue
                }

                if (section == 'T') {
                    /* 1 separator only */
                    if (timePortion) return null
                    /* No dangling digits before separator */
                    if (sectionNb.isNotEmpty()) return null
                    timePortion = true
                    continue
                }

                // A letter with no digits before it, as in "PY", fails here, and so does a number
                // too large for Int.
                val value = sectionNb.toIntOrNull() ?: return null
                // 'M' means month before the 'T' and minute after it, so "P1MT1M" gives MONTH=1
                // and MINUTE=1. A letter in the wrong half, or an unknown letter, rejects the
                // whole text.
                val type: Int?


                type = when (section) {
                    'Y' -> if (!timePortion) Calendar.YEAR else null
                    'M' -> if (!timePortion) Calendar.MONTH else Calendar.MINUTE
                    'W' -> if (!timePortion) Calendar.WEEK_OF_YEAR else null
                    'D' -> if (!timePortion) Calendar.DAY_OF_MONTH else null
                    'H' -> if (!timePortion) null else Calendar.HOUR
                    'S' -> if (!timePortion) null else Calendar.SECOND
                    else -> return null
                }

                if (type != null) {
                    fields[type] = value
                    sectionNb = ""
                } else {
                    return null
                }
            }

            return CustomPeriod(fields)
        }
    }

    fun serialize(): String {
        if (fields.isEmpty()) return ""

        val serialized = StringBuilder()
        serialized.append('P')

        val mt = Ref.BooleanRef()

        // The order of these calls fixes the output order. Fields other than these seven are not
        // written, while zero amounts still are.
        appendComponent(this, mt, serialized, Calendar.YEAR, 'Y')
        appendComponent(this, mt, serialized, Calendar.MONTH, 'M')
        appendComponent(this, mt, serialized, Calendar.WEEK_OF_YEAR, 'W')
        appendComponent(this, mt, serialized, Calendar.DAY_OF_MONTH, 'D')
        appendComponent(this, mt, serialized, Calendar.HOUR, 'H')
        appendComponent(this, mt, serialized, Calendar.MINUTE, 'M')
        appendComponent(this, mt, serialized, Calendar.SECOND, 'S')
        return serialized.toString()
    }

    fun addTo(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Each amount goes through Calendar.add in map iteration order and in the default time
        // zone. For a parsed period this is the order the letters appeared, which can change the
        // result near month ends.
        fields.forEach { (field, amount) ->
            calendar.add(field, amount)
        }
        return calendar.time
    }

    /**
     * fromJson gives null for text that does not start with 'P' or that breaks the grammar in
     * parse.
     */
    object Adapter {
        @FromJson
        fun fromJson(json: String): CustomPeriod? {
            return CustomPeriod.parse(json)
        }

        @ToJson
        fun toJson(customPeriod: CustomPeriod): String {
            return customPeriod.serialize()
        }
    }
}
