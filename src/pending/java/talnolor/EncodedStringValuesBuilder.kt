/*
 * Wraps a Ktor ParametersBuilder so callers work with plain names and values while the wrapped
 * builder stores them URL-encoded. Writes and lookups encode the name before they touch the
 * wrapped builder, and reads decode what it returns. build and entries decode the whole wrapped
 * builder through decodeParameters on each call.
 */
package talnolor

import io.ktor.http.ParametersBuilder
import io.ktor.util.StringValues

class EncodedStringValuesBuilder(
    private val encodedParametersBuilder: ParametersBuilder,
) : ParametersBuilder {
    override fun append(name: String, value: String) {
        encodedParametersBuilder.append(name.encodeURLQueryComponent(), value.encodeURLParameterValue())
    }

    /**
     * Passes the values to appendAllEncoded instead of encoding them here.
     */
    override fun appendAll(stringValues: StringValues) {
        encodedParametersBuilder.appendAllEncoded(stringValues)
    }

    override fun appendAll(name: String, values: Iterable<String>) {
        val key = name.encodeURLQueryComponent()
        val preparedValues = values.map { it.encodeURLParameterValue() }
        encodedParametersBuilder.appendAll(key, preparedValues)
    }

    override fun build(): QueryResult {
        return decodeParameters(encodedParametersBuilder)
    }

    override fun contains(name: String): Boolean {
        return encodedParametersBuilder.contains(name.encodeURLQueryComponent())
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val queryResult = decodeParameters(encodedParametersBuilder)
        return queryResult.entries()
    }

    override fun getAll(name: String): List<String>? {
        val values = encodedParametersBuilder.getAll(name.encodeURLQueryComponent())
        // Values are decoded with plus read as a space; names() decodes with the default setting.
        return values?.map { it.decodeURLQueryComponent(plusIsSpace = true) }
    }

    /**
     * Read once from the wrapped builder at construction.
     */
    override val caseInsensitiveName: Boolean = encodedParametersBuilder.caseInsensitiveName

    override fun clear() {
        encodedParametersBuilder.clear()
    }

    override fun isEmpty(): Boolean {
        return encodedParametersBuilder.isEmpty()
    }

    override fun names(): Set<String> {
        val encodedNames = encodedParametersBuilder.names()
        return encodedNames.map { it.decodeURLQueryComponent() }.toSet()
    }
}
