/*
 * Copies bytes from a d10 into a ByteBuffer chunk by chunk until the buffer is full or L0 returns
 * null. readFully turns any shortfall into an EOFException.
 */
package talnolor

import java.io.EOFException
import java.nio.ByteBuffer

public fun readAvailable(d: d10, buffer: ByteBuffer, start: Int): Int {
  // The result includes start, so with start 4 and 10 bytes copied it returns 14.
  var copied = start

  while (buffer.hasRemaining()) {
    val lf = d.L0(1) ?: break
    val remaining = buffer.remaining()
    val available = lf.limit - lf.pos

    // A chunk larger than the space left is copied in part and its new pos is passed to u1. A
    // chunk consumed in full goes to r1 instead.
    if (remaining < available) {
      copyBytes(lf, buffer, remaining)
      d.u1(lf.pos)
      return copied + remaining
    }

    copyBytes(lf, buffer, available)
    d.r1(lf)
    copied += available
  }

  return copied
}

public fun d10.readFully(dst: ByteBuffer): Int {
  val copied = readAvailable(this, dst, 0)
  if (dst.hasRemaining()) throw EOFException("Not enough data in packet to fill buffer: ${dst.remaining()} more bytes required")
  return copied
}
