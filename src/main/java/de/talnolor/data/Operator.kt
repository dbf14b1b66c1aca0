/*
 * Holds an operator's optional name and URL for serialization; the URL defaults to null.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class Operator(val name: String?, val url: String? = null) {
    /**
     * The companion's serializer() returns reflectiveSerializer() for Operator.
     */
    companion object { fun serializer(): kotlinx.serialization.KSerializer<Operator> = de.talnolor.data.json.reflectiveSerializer() }
}
