package talnolor

class DrawingNode(
    var onDraw: (ww0) -> Unit
) : rw3.c(), zl1 {
    /**
     * onDraw runs with this scope as its argument, and b1() runs after it.
     */
    override fun ww0.l() {
        onDraw(this)
        b1()
    }
}
