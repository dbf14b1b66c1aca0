package talnolor

/**
 * Wraps this source in a [FlowAdapter].
 */
fun <T: Any> hs6<T>.asFlow(): FlowAdapter<T> = FlowAdapter(this)
