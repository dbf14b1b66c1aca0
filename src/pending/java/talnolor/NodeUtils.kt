package talnolor

// True when the lookup for the key held by jj5.a finds a value.
internal fun kj5.hasAttachedNode(): Boolean = lj5.a(this, jj5.a.h()) != null

fun oj5.invalidateNode() = ze1.k(this).E0()

// Returns the empty value when the node is not attached.
internal fun rw3.c.getCoordinatesOrEmpty(includeMinimumTouchTarget: Boolean): y15 {
    if (!u0().o1()) {
        return y15.e.a()
    }
    // Both branches query with u74.a(8); only the conversion of the result differs.
    return if (!includeMinimumTouchTarget) {
        g63.b(ze1.h(this, u74.a(8)))
    } else {
        ze1.h(this, u74.a(8)).B2()
    }
}
