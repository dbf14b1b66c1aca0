/*
 * Calls discard on the receiver with Long.MAX_VALUE and returns its result.
 */
package talnolor

fun ValueSource.maxLong(): Long {
    return discard(Long.MAX_VALUE)
}
