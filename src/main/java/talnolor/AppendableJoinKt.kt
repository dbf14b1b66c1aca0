/*
 * Joins list elements into an Appendable: joinTo writes the prefix, the separated elements, an
 * optional truncation marker and the postfix, and joinToString runs it on a new StringBuilder.
 * Each element goes through appendElement, which uses the transform if one is given and otherwise
 * appends by type.
 */
package talnolor

fun <A : Appendable> A.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    if (transform != null) append(transform(element))
    else when (element) {
        null -> append(null as CharSequence?)
        is CharSequence -> append(element)
        is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <A : Appendable> List<Any?>.joinTo(buffer: A, separator: CharSequence, prefix: CharSequence,
                                        postfix: CharSequence, limit: Int, truncated: CharSequence,
                                        transform: ((Any?) -> CharSequence)?): A {
    buffer.append(prefix)
    var count = 0
    for (index in indices) {
        val element = get(index)
        // The separator is written before the limit check, so with limit 2 and elements a, b, c
        // the third pass writes ", " and then breaks, giving "a, b, ...".
        if (++count > 1) buffer.append(separator)
        if (limit < 0 || count <= limit) buffer.appendElement(element, transform)
        else break
    }
    if (limit >= 0 && count > limit) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun List<Any?>.joinToString(separator: CharSequence = ", ", prefix: CharSequence = "",
                                      postfix: CharSequence = "", limit: Int = -1, truncated: CharSequence = "...",
                                      transform: ((Any?) -> CharSequence)? = null): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
