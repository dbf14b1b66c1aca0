package talnolor

/**
 * Joins list elements into text with prefix, separator, postfix and an optional element limit,
 * appending each element through the transform or, without one, by its own type.
 */
object CollectionJoiner {
    fun appendElement(appendable: Appendable, element: Any?, transform: ((Any?) -> CharSequence?)?) {
        if (transform != null) {
            appendable.append(transform.invoke(element))
            return
        }
        if (element == null || element is CharSequence) {
            appendable.append(element)
        } else if (element is Char) {
            appendable.append(element)
        } else {
            appendable.append(element.toString())
        }
    }

    fun joinTo(list: List<*>, appendable: Appendable, separator: CharSequence, prefix: CharSequence, postfix: CharSequence, limit: Int, truncated: CharSequence, transform: ((Any?) -> CharSequence?)?): Appendable {
        appendable.append(prefix)
        var count = 0
        for (element in list) {
            // The separator is written before the limit check, so [a, b, c] with limit 2 and the
            // defaults gives "a, b, ...": the third pass adds ", " and then breaks.
            if (++count > 1) appendable.append(separator)
            // A negative limit means no limit.
            if (limit >= 0 && count > limit) break
            appendElement(appendable, element, transform)
        }
        if (limit >= 0 && count > limit) appendable.append(truncated)
        appendable.append(postfix)
        return appendable
    }

    fun joinToString(
        list: List<*>,
        separator: CharSequence = ", ",
        prefix: CharSequence = "",
        postfix: CharSequence = "",
        limit: Int = -1,
        truncated: CharSequence = "...",
        transform: ((Any?) -> CharSequence?)? = null
    ): String = joinTo(list, StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()

    /**
     * Presized to the list length; duplicates collapse, so the set can be smaller than the list.
     */
    fun toHashSet(list: List<*>): Set<*> = list.toCollection(HashSet(list.size))
}
