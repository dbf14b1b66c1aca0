@file:JvmName("FlowAdapters")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

// Copy of okio's Sink.buffer() and Source.buffer() extensions
import okio.BufferedSink
import okio.RealBufferedSink
import okio.RealBufferedSource
import okio.Sink
import okio.BufferedSource
import okio.Source

// Wraps the receiver in its buffering counterpart
fun Sink.buffer(): BufferedSink = RealBufferedSink(this)
fun Source.buffer(): BufferedSource = RealBufferedSource(this)
