/*
 * Sealed base that holds a two-argument content function, with an empty companion.
 */
package talnolor

sealed class ContentHolder(val content: (Any?, Any?) -> Any?) {
    companion object
}
