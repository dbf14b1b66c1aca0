/*
 * Wraps another applier and forwards every call to it. Index-based calls are shifted by offset
 * only while depth is 0, and clear is refused. Each d call raises depth and each g call lowers it,
 * so calls made between them reach the delegate unchanged.
 */
package talnolor

/**
 * Adds an [offset] to the indices of inserts, removals and moves on the delegated [applier],
 * but only when at depth 0.
 */
class OffsetApplier<N : Any?>(
    private val applier: yi<N>,
    private val offset: Int
) : yi<N> {
    /**
     * Counts d calls that have not yet been matched by a g call.
     */
    private var depth: Int = 0

    override fun b(): N = applier.b()

    override fun clear() {
        fo0.v("Clear is not valid on OffsetApplier")
    }

    override fun d(node: N) {
        depth++
        applier.d(node)
    }

    override fun f(from: Int, to: Int, count: Int) {
        // For example, with offset 3 at depth 0, f(1, 4, 2) becomes applier.f(4, 7, 2), and after
        // one d call the same indices pass through unchanged.
        val baseOffset = if (depth == 0) offset else 0
        applier.f(from + baseOffset, to + baseOffset, count)
    }

    override fun a(index: Int, count: Int) {
        applier.a(index + (if (depth == 0) offset else 0), count)
    }

    override fun g() {
        if (!(depth > 0)) fo0.v("OffsetApplier up called with no corresponding down")
        depth--
        applier.g()
    }

    override fun h(index: Int, instance: N) {
        applier.h(index + (if (depth == 0) offset else 0), instance)
    }

    override fun c(index: Int, instance: N) {
        applier.c(index + (if (depth == 0) offset else 0), instance)
    }
}
