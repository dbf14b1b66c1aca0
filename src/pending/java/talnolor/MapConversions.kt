/*
 * Adds Map extensions that expose the entries as a sequence or copy them, in iteration order, into
 * a list of Pair3.
 */
package talnolor

abstract class MapConversions : MapConversionsBase() {
    companion object {
        @JvmStatic
        fun <K, V> Map<K, V>.asSequence(): Sequence<Map.Entry<K, V>> {
            return this.entries.asSequence()
        }

        @JvmStatic
        fun <K, V> Map<K, V>.toPairList(): List<Pair3<K, V>> {
            // Maps of size 0 and 1 return immutable lists. Larger maps fill an ArrayList presized
            // to the map size; for example, three entries give three pairs in iteration order.
            return when (size) {
                0 -> emptyList()
                else -> {
                    val iterator = this.iterator()
                    // The do-while below may call next at once because a second entry was just
                    // confirmed.
                    if (!iterator.hasNext()) return emptyList()
                    val entry = iterator.next()
                    if (!iterator.hasNext()) return listOf(Pair3(entry.key, entry.value))
                    val result = java.util.ArrayList<Pair3<K, V>>(size)
                    result.add(Pair3(entry.key, entry.value))
                    do {
                        val next = iterator.next()
                        result.add(Pair3(next.key, next.value))
                    } while (iterator.hasNext())
                    result
                }
            }
        }
    }
}
