/*
 * Wraps this EventStream with buffer, passing bufferCapacity(16).
 */
package talnolor

public fun EventStream.buffered(): BufferedStream =
    buffer(this, bufferCapacity(16))
