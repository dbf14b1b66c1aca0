package de.talnolor.utils

import android.util.Base64

/**
 * String helpers of the library: splitting and joining separated lists, the "key=value" line format of the request
 * parameters, and bytes/Base64.
 */
object ByteArrayTools {

    /** Splits [text] at each [separator]; empty fields stay, so positions keep their meaning. Null or "" gives none. */
    @JvmStatic
    fun toArray(text: String?, separator: String): Array<String> =
        if (text.isNullOrEmpty()) emptyArray() else text.split(separator).toTypedArray()

    /** Joins the values with [separator]; null values are left out, a null array gives "". */
    @JvmStatic
    fun toString(values: Array<out Any?>?, separator: String): String =
        values?.filterNotNull()?.joinToString(separator) ?: ""

    /** Reads lines "key=value" (split at the first '=') into a map; lines without '=' are skipped. */
    @JvmStatic
    fun stringToMap(text: String?): MutableMap<String, String> {
        val map = LinkedHashMap<String, String>()
        text?.lineSequence()?.forEach { line ->
            val index = line.indexOf('=')
            if (index > 0) map[line.substring(0, index)] = line.substring(index + 1)
        }
        return map
    }

    @JvmStatic
    fun codeStringToByteArray(text: String?): ByteArray = text?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)

    @JvmStatic
    fun encodeBase64(bytes: ByteArray?): String = if (bytes == null) "" else Base64.encodeToString(bytes, Base64.NO_WRAP)

    /**
     * The delay in minutes of a time difference as `DataUtils.getTimeDifference(real, scheduled)` gives it (the
     * departure widget's rows): the difference itself; Int.MIN_VALUE (a time missing) stays.
     */
    @JvmStatic
    fun calculateDelay(timeDifference: Int): Int = timeDifference
}
