/*
 * Base for ktor StringValues backed by a map from each name to its list of values. Each input list
 * is copied into a new ArrayList, so later changes to the caller's lists do not show here. With
 * caseInsensitiveName the backing map comes from caseInsensitiveMap; otherwise it is a
 * LinkedHashMap that keeps insertion order. Every lookup goes through listForName.
 */
package talnolor

import io.ktor.util.StringValues

internal abstract class StringValuesBase(
    private val caseInsensitiveName: Boolean,
    values: Map<String, List<String>>
) : StringValues {
    private val values: MutableMap<String, MutableList<String>> =
        (if (caseInsensitiveName) caseInsensitiveMap<MutableList<String>>() else LinkedHashMap<String, MutableList<String>>()).apply {
            for ((key, values) in values) {
                val values0 = ArrayList<String>(values.size)

                for (value0 in values) {
                    values0 += value0
                }

                put(key, values0)
            }
        }

    fun listForName(name: String): List<String>? = values[name]

    override fun getEntries(): Set<Map.Entry<String, List<String>>> =
        values.entries.asUnmodifiable()

    final override fun isCaseInsensitive(): Boolean {
        return caseInsensitiveName
    }

    override fun getAll(name: String): List<String>? = listForName(name)

    override fun forEachValue(body: (key: String, value: List<String>) -> Unit) {
        values.forEach { (key, values) -> body(key, values) }
    }

    override fun isEmpty(): Boolean = values.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValues) return false
        // Two instances that differ only in case sensitivity are never equal, even when their
        // entries match.
        if (caseInsensitiveName != other.isCaseInsensitive()) return false

        return entriesEquals(getEntries(), other.getEntries())
    }

    /**
     * Yields null both when the name is absent and when its list is empty.
     */
    override fun get(name: String): String? = listForName(name)?.firstOrNull()

    override fun names(): Set<String> = values.keys.asUnmodifiable()

    override fun hashCode(): Int {
        // The case flag seeds the entries hash, in line with equals also comparing it.
        return entriesHashCode(getEntries(), 31 * caseInsensitiveName.hashCode())
    }
}
