package talnolor

/**
 * Turns a layer's position among its kind into a z-index above [base], so each kind of layer keeps its own band:
 * the layer at position 2 over a base of 1000 lies at 1002.
 */
class ZIndexTranslator(private val base: Float) {
    fun toZIndex(position: Int): Float = base + position
}
