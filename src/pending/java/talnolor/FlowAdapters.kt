@file:JvmName("FlowAdapters")

package talnolor

// Wraps the receiver in its buffering counterpart
fun zq5.buffer(): px = c15(this)
fun ju5.buffer(): qx = d15(this)
