/*
 * Builder action for kotlinx Json that turns on lenient parsing, which accepts input such as
 * unquoted keys and string values.
 */
package de.talnolor.spf

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonBuilder) {
        jsonBuilder.configure()
    }

    fun JsonBuilder.configure() {
        isLenient = true
    }
}
