/*
 * Copies the builder's entries into a map once, when the holder is built.
 */
package talnolor

class OptionsHolder(configuration: Builder) {

    val options = configuration.entries().toMap()

    class Builder {
        private val entries: MutableMap<String, Any> = mutableMapOf()
        fun entries(): Map<String, Any> = entries
    }
}
