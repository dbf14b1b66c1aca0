/*
 * Joins list elements into an Appendable between prefix and postfix, stopping after limit elements
 * and then writing truncated; joinToString does this into a new StringBuilder.
 */
package talnolor

fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> Any?)?) {
    when {
        // The transform's result is cast to CharSequence, so returning anything else, null
        // included, throws.
        transform != null -> appendable.append(transform(element) as CharSequence)
        element == null -> appendable.append(null as CharSequence?)
        element is CharSequence -> appendable.append(element)
        element is Char -> appendable.append(element)
        else -> appendable.append(element.toString())
    }
}

fun joinTo(
    list: List<Any?>,
    appendable: Appendable,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((Any?) -> Any?)?
): Appendable {
    var count = 0
    appendable.append(prefix)
    val size = list.size
    for (i in 0 until size) {
        val element = list[i]
        count++
        if (count > 1) {
            appendable.append(separator)
        }
        if (limit < 0 || count <= limit) {
            appendElement(appendable, element, transform)
        } else {
            break
        }
    }
    if (limit >= 0 && count > limit) {
        appendable.append(truncated)
    }
    appendable.append(postfix)
    return appendable
}

fun joinToString(
    list: List<Any?>,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((Any?) -> Any?)? = null
): String {
    return joinTo(list, StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}
