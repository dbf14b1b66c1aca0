/*
 * Computes ripple radii from a packed size. The end radius is half the distance built from the
 * width and height, plus the 10 dp inset when bounded.
 */
package talnolor

val RippleInset = 10.dp

fun Constraints.getRippleEndRadius(bounded: Boolean, rippleSize: Long): Float {
    val diagonal = Offsets.distance(
        OffsetFactory.create(Spacing.width(rippleSize), Spacing.height(rippleSize))
    )

    val radius = diagonal / 2f
    val inset = if (bounded) {
        RippleInset.toPx()
    } else {
        0f
    }
    return radius + inset
}

/**
 * The start radius is 0.3 of the larger side; for example, a 30x40 size gives 40 × 0.3 = 12.
 */
fun getRippleStartRadius(rippleSize: Long): Float {
    return maxOf(Spacing.width(rippleSize), Spacing.height(rippleSize)) * RippleStartRadiusCoefficient
}

private const val RippleStartRadiusCoefficient = 0.3f
