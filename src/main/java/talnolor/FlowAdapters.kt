@file:JvmName("FlowAdapters")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

// okio under the names this copy of okio's buffer() uses (BufferedSink stays local here: `px` is also the pixel unit)
import okio.BufferedSink as px
import okio.RealBufferedSink as c15
import okio.RealBufferedSource as d15
import okio.Sink as zq5
import okio.BufferedSource
import okio.Source

// Wraps the receiver in its buffering counterpart
fun zq5.buffer(): px = c15(this)
fun Source.buffer(): BufferedSource = d15(this)
