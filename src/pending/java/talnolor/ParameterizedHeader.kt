/*
 * Header value made of main content plus named parameters, rendered as "content; name=value" with
 * values quoted when needed.
 */
package talnolor

public abstract class ParameterizedHeader(public val content: String, public val parameters: List<HeaderParam>) {

    public fun getParameter(name: String): String? {
        // Matches names ignoring case and returns the value of the first match, or null.
        return parameters.find { it.rawName.equals(name, true) }?.rawValue
    }

    public override fun toString(): String {
        if (parameters.isEmpty()) return content
        // The capacity hint is a starting size only: "text/html" with charset=utf-8 gives 9+7+5+3
        // = 24; quoted values may make the result longer.
        val length = content.length + parameters.fold(0) { acc, param ->
            acc + param.rawName.length + param.rawValue.length + 3
        }

        return buildString(length) {
            append(content)
            for (param in parameters) {
                append("; ")
                append(param.rawName)
                append("=")
                val value = param.rawValue
                if (needsQuotes(value)) {
                    append(quote(value))
                } else {
                    append(value)
                }
            }
        }
    }

    public companion object
}
