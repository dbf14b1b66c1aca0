package talnolor

val q62.a.semiBold: q62
    get() = n()

/**
 * Both flags give 3, the sum of the bold-only result 1 and the italic-only result 2.
 */
fun typefaceStyle(isBold: Boolean, isItalic: Boolean): Int {
    return when {
        isItalic && isBold -> 3
        isBold -> 1
        isItalic -> 2
        else -> 0
    }
}

fun resolveFontStyle(fontWeight: q62, fontStyle: Int): Int {
    val needsBoldWeight = fontWeight.v(q62.b.semiBold) >= 0
    val needsItalic = l62.f(fontStyle, l62.b.a())
    return typefaceStyle(needsBoldWeight, needsItalic)
}
