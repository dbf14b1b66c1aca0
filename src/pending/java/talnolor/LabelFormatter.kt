/*
 * Formats a label entry as formatted key, colon, then type name.
 */
package talnolor

object LabelFormatter: (LabelEntry<*>) -> String {
    override operator fun invoke(it: LabelEntry<*>) = it.key.value.formatKey() + ":" + it.type.name
}
