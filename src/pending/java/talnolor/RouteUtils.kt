package talnolor

fun l52.getSummary(): r52 = s52.b(this)

/**
 * Each call builds a fresh p62 and always passes null last.
 */
fun new(
    id: Int,
    weight: q62 = q62.b.f(),
    minApiVersion: Int = l62.b.b(),
    fallbackResId: Int = c62.a.b()
): l52 = n75(
    id,
    weight,
    minApiVersion,
    p62(),
    fallbackResId,
    null
)
