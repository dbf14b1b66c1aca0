package talnolor

/**
 * Bleed extent, converted to pixels with the current density each time a style's bounds are
 * computed.
 */
private val bleedSize = gl1.j(30)

private val verticalBleedStyle = rw3.a(object : cn5 {
    override fun a(size: Long, layoutDirection: h63, density: gg1): yd4 {
        val bleedSizePx = density.K0(bleedSize)
        return yd4.b(y15(
            0f,
            -bleedSizePx,
            ar5.i(size),
            ar5.g(size) + bleedSizePx
        ))
    }
})

private val horizontalBleedStyle = rw3.a(object : cn5 {
    override fun a(size: Long, layoutDirection: h63, density: gg1): yd4 {
        val bleedSizePx = density.K0(bleedSize)
        return yd4.b(y15(
            -bleedSizePx,
            0f,
            ar5.i(size) + bleedSizePx,
            ar5.g(size)
        ))
    }
})

fun rw3.applyOrientationBleed(orientation: td4): rw3 {
    // Vertical takes the style that widens the first and third bounds; every other orientation
    // widens the second and fourth.
    val style = when (orientation) {
        td4.Vertical -> horizontalBleedStyle
        else -> verticalBleedStyle
    }
    return j(style)
}
