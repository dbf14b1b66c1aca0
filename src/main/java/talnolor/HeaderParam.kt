/*
 * Holds a header parameter's name and value plus an escape flag. Equality and hashing ignore
 * letter case and ignore the flag.
 */
package talnolor

data class HeaderParam(
    val name: String,
    val value: String,
    val escapeValue: Boolean,
) {
    constructor(name: String, value: String) : this(name, value, false)

    override fun equals(other: Any?): Boolean {
        return other is HeaderParam &&
            other.name.equals(name, ignoreCase = true) &&
            other.value.equals(value, ignoreCase = true)
    }

    override fun hashCode(): Int {
        var result = name.lowercase().hashCode()
        // This gives 32 * nameHash + valueHash on the lowercased forms, so values that equals
        // treats as the same also hash the same.
        result += 31 * result + value.lowercase().hashCode()
        return result
    }

    override fun toString(): String {
        return "HeaderValueParam(name=$name, value=$value, escapeValue=$escapeValue)"
    }

}
