/*
 * Wraps a set in a read-only view; later changes to the source still show through.
 */
package talnolor

import java.util.Collections

fun <T : Any> Set<T>.asUnmodifiable(): Set<T> { return Collections.unmodifiableSet(this) }
