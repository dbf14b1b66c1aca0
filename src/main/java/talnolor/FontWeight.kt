package talnolor

/**
 * Instances with the same weight are equal and hash alike, so an alias or a newly built
 * FontWeight(700) matches Bold.
 */
class FontWeight (val weight: Int) : Comparable<FontWeight> {
    companion object {
        /** Font weight with numeric value of 100. */
        val Thin: FontWeight = FontWeight(100)

        /** Font weight with numeric value of 200. */
        val ExtraLight: FontWeight = FontWeight(200)

        /** Font weight with numeric value of 300. */
        val Light: FontWeight = FontWeight(300)

        /** Font weight with numeric value of 400. */
        val Normal: FontWeight = FontWeight(400)

        /** Font weight with numeric value of 500. */
        val Medium: FontWeight = FontWeight(500)

        /** Font weight with numeric value of 600. */
        val SemiBold: FontWeight = FontWeight(600)

        /** Font weight with numeric value of 700. */
        val Bold: FontWeight = FontWeight(700)

        /** Font weight with numeric value of 800. */
        val ExtraBold: FontWeight = FontWeight(800)

        /** Font weight with numeric value of 900. */
        val Black: FontWeight = FontWeight(900)

        /** Alias of [Thin]. */
        val ThinAlias = Thin

        /** Alias of [ExtraLight]. */
        val ExtraLightAlias = ExtraLight

        /** Alias of [Light]. */
        val LightAlias = Light

        /** Alias of [Normal]. */
        val NormalAlias = Normal

        /** Alias of [Medium]. */
        val MediumAlias = Medium

        /** Alias of [SemiBold]. */
        val SemiBoldAlias = SemiBold

        /** Alias of [Bold]. */
        val BoldAlias = Bold

        /** Alias of [ExtraBold]. */
        val ExtraBoldAlias = ExtraBold

        /** Alias of [Black]. */
        val BlackAlias = Black

        /** All named font weights, from the lightest to the heaviest. */
        internal val All: List<FontWeight> = listOf(
            ThinAlias,
            ExtraLightAlias,
            LightAlias,
            NormalAlias,
            MediumAlias,
            SemiBoldAlias,
            BoldAlias,
            ExtraBoldAlias,
            BlackAlias
        )
    }

    init {
        // Values outside 1..1000 throw IllegalArgumentException at construction; for example, 1000
        // is accepted and 0 or 1001 are rejected.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    /**
     * Compares this object to the specified object for order. Returns zero if this object is equal
     * to the specified [other] object, a negative number if it's less than [other], or a positive
     * number if it's greater than [other].
     */
    override operator fun compareTo(other: FontWeight) = weight.compareTo(other.weight)
    /**
     * Equality looks only at the weight, which keeps it consistent with compareTo.
     */
    override fun equals(other: Any?) = when (other) {
        is FontWeight -> this.weight == other.weight
        else -> false
    }

    /**
     * The weight doubles as the hash, so equal weights always give equal hashes.
     */
    override fun hashCode(): Int = weight
    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }
}
