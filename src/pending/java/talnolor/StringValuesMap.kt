/*
 * Mutable multi-valued string map for Ktor's StringValuesBuilder, backed by a case-insensitive map
 * or else by a LinkedHashMap of initialCapacity. Writes go through ensureValuesList, which creates
 * a name's list on first use and calls onNewKey. Stored values first pass validateValue, so
 * subclasses can check values or react to new names.
 */
package talnolor

import io.ktor.util.StringValues
import io.ktor.util.StringValuesBuilder

public abstract class StringValuesMap public constructor(
    public final override val caseInsensitiveKeys: Boolean,
    initialCapacity: Int
) : StringValuesBuilder {

    private val values: MutableMap<String, MutableList<String>> =
        if (caseInsensitiveKeys) caseInsensitiveMap() else LinkedHashMap(initialCapacity)

    override fun entries(): Set<Map.Entry<String, List<String>>> = values.entries.asUnmodifiable()

    override fun contains(name: String): Boolean = values.containsKey(name)

    override fun getAll(name: String): List<String>? = values[name]

    /**
     * Returns null both for an unknown name and for a name whose list is empty.
     */
    public open fun get(name: String): String? = getAll(name)?.firstOrNull()

    public open fun remove(name: String) {
        values.remove(name)
    }

    override fun names(): Set<String> = values.keys

    override fun isEmpty(): Boolean = values.isEmpty()

    /**
     * Hands out the live backing map, so changes made through it bypass validateValue and
     * onNewKey.
     */
    public fun getValuesMap(): MutableMap<String, MutableList<String>> = values

    public open fun set(name: String, value: String) {
        // Validation runs before the list is looked up, so a rejected value adds no new name.
        validateValue(value)

        val list = ensureValuesList(name)
        list.clear()
        list.add(value)
    }

    /**
     * Called for every value before it is stored; does nothing by default.
     */
    public open fun validateValue(value: String) {
    }

    override fun clear() {
        values.clear()
    }

    /**
     * Called when a name is added for the first time; does nothing by default.
     */
    public open fun onNewKey(name: String) {
    }

    override fun append(name: String, value: String) {
        validateValue(value)

        ensureValuesList(name).add(value)
    }

    public fun ensureValuesList(name: String): MutableList<String> {
        return values[name] ?: ArrayList<String>().also {
            onNewKey(name)
            values[name] = it
        }
    }

    override fun forEach(stringValues: StringValues) {
        stringValues.forEach { key, values -> appendAll(key, values) }
    }

    override fun appendAll(name: String, items: Iterable<String>) {
        // The list is created before any item is checked, so an empty items still registers the
        // name.
        val list = ensureValuesList(name)
        for (item in items) {
            // A failing item leaves the items before it already appended.
            validateValue(item)

            list.add(item)
        }
    }
}
