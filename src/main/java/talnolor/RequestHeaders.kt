/*
 * Ktor Headers over a name-to-values map, matching names case-insensitively.
 */
package talnolor

import io.ktor.http.Headers
import io.ktor.util.StringValuesImpl

internal class RequestHeaders(values: Map<String, List<String>>) : StringValuesImpl(true, values),
  Headers {
  override fun toString(): String = "Headers ${entries()}"
}
