@file:JvmName("HeaderLines")

package de.talnolor.utils.extension

/*
 * Headers as the request logger stores them in its files: one "name: value" line each.
 */

private const val SEPARATOR = ": "

/** One "key: value" line per entry, each ending in a line break. */
fun Map<String, String>.flatten(): String =
    entries.joinToString(separator = "") { "${it.key}$SEPARATOR${it.value}\n" }

/** The entries of "key: value" lines as [flatten] writes them; a line without the separator is skipped. */
fun List<String>.toMap(): Map<String, String> {
    val map = LinkedHashMap<String, String>()
    for (line in this) {
        val index = line.indexOf(SEPARATOR)
        if (index >= 0) {
            map[line.substring(0, index)] = line.substring(index + SEPARATOR.length)
        }
    }
    return map
}
