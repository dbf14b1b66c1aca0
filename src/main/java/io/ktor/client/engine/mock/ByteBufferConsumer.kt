/*
 * A function object that takes a ByteBuffer and ignores it.
 */
package io.ktor.client.engine.mock

import java.nio.ByteBuffer

class ByteBufferConsumer protected constructor() : (ByteBuffer) -> Unit {
    override fun invoke(it: ByteBuffer) {}
}
