package talnolor

/**
 * Caches the paragraph layout of a plain text and lays it out again only when the
 * constraints, the layout direction, the density or the resolved fonts change.
 */
class TextLayoutState(
    text: String,
    style: fd6,
    fontFamilyResolver: r52.b,
    overflow: Int,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int
) {
    var density: gg1? = null
    var paragraph: xf4? = null
    var didOverflow: Boolean = false
    var minLinesConstrainer: kv3? = null
    var paragraphIntrinsics: ag4? = null
    var intrinsicsLayoutDirection: h63? = null
    var text: String = text
    var style: fd6 = style
    var fontFamilyResolver: r52.b = fontFamilyResolver
    var overflow: Int = overflow
    var softWrap: Boolean = softWrap
    var maxLines: Int = maxLines
    var minLines: Int = minLines
    var densityKey: Long = ss2.a.a()
    var layoutSize: Long = fv2.a(0, 0)
    var prevConstraints: Long = cw0.b.c(0, 0)
    /**
     * -1 means no value is cached, which is the value clearLayout restores.
     */
    var cachedWidth: Int = -1
    var cachedHeight: Int = -1

    /**
     * Calling a() here runs the same check that forces new intrinsics and a relayout.
     */
    fun checkStaleFonts() {
        paragraphIntrinsics?.a()
    }

    private fun layoutText(constraints: Long, layoutDirection: h63): xf4 {
        val localIntrinsics = paragraphIntrinsicsFor(layoutDirection)
        return cg4.c(
            localIntrinsics,
            j73.a(constraints, softWrap, overflow, localIntrinsics.c()),
            j73.b(softWrap, overflow, maxLines),
            wc6.e(overflow, wc6.a.b())
        )
    }

    /**
     * Returns true only when a new paragraph was laid out. Needs density set when minLines > 1 or
     * a relayout happens.
     */
    fun layoutWithConstraints(constraints: Long, layoutDirection: h63): Boolean {
        var finalConstraints = constraints
        // The minLines adjustment is applied first, so cache checks compare adjusted constraints.
        if (minLines > 1) {
            val constrainer = kv3.h.a(minLinesConstrainer, layoutDirection, style, density!!, fontFamilyResolver)
            minLinesConstrainer = constrainer
            finalConstraints = constrainer.c(finalConstraints, minLines)
        }
        if (!newLayoutWillBeDifferent(finalConstraints, layoutDirection)) {
            // If constraints changed but the cached paragraph still fits, only size and overflow
            // are recomputed. prevConstraints keeps the last real layout's value.
            if (!cw0.g(finalConstraints, prevConstraints)) {
                val localParagraph = paragraph!!
                val localSize = fw0.d(
                    finalConstraints,
                    fv2.a(rb6.a(localParagraph.width), rb6.a(localParagraph.height))
                )
                layoutSize = localSize
                // Overflow is never reported when overflow equals wc6.a.c(); otherwise it is
                // reported when the paragraph exceeds the constrained size.
                didOverflow = !wc6.e(overflow, wc6.a.c()) &&
                    (ev2.g(localSize) < localParagraph.width || ev2.f(localSize) < localParagraph.height)
            }
            return false
        }
        val newParagraph = layoutText(finalConstraints, layoutDirection)
        prevConstraints = finalConstraints
        val newSize = fw0.d(
            finalConstraints,
            fv2.a(rb6.a(newParagraph.width), rb6.a(newParagraph.height))
        )
        layoutSize = newSize
        didOverflow = !wc6.e(overflow, wc6.a.c()) &&
            (ev2.g(newSize) < newParagraph.width || ev2.f(newSize) < newParagraph.height)
        paragraph = newParagraph
        return true
    }

    fun clearLayout() {
        paragraph = null
        paragraphIntrinsics = null
        intrinsicsLayoutDirection = null
        cachedWidth = -1
        cachedHeight = -1
        prevConstraints = cw0.b.c(0, 0)
        layoutSize = fv2.a(0, 0)
        didOverflow = false
    }

    /**
     * A relayout is needed with no cached paragraph or intrinsics, stale intrinsics, a new
     * direction, or a change in cw0.n. Otherwise one is needed when the new cw0.m is below the
     * paragraph height or o() holds.
     */
    private fun newLayoutWillBeDifferent(constraints: Long, layoutDirection: h63): Boolean {
        val localParagraph = paragraph ?: return true
        val localIntrinsics = paragraphIntrinsics ?: return true
        if (localIntrinsics.a()) {
            return true
        }
        if (layoutDirection != intrinsicsLayoutDirection) {
            return true
        }
        if (cw0.g(constraints, prevConstraints)) {
            return false
        }
        if (cw0.n(constraints) != cw0.n(prevConstraints)) {
            return true
        }
        return cw0.m(constraints) < localParagraph.height || localParagraph.o()
    }

    fun updateDensity(newDensity: gg1?) {
        val oldDensity = density
        val newDensityKey = if (newDensity != null) ss2.d(newDensity) else ss2.a.a()
        // The first density is only stored; nothing is cached yet to throw away.
        if (oldDensity == null) {
            density = newDensity
            densityKey = newDensityKey
            return
        }
        // A null density or a different density key discards the cached layout.
        if (newDensity == null || !ss2.e(densityKey, newDensityKey)) {
            density = newDensity
            densityKey = newDensityKey
            clearLayout()
        }
    }

    private fun paragraphIntrinsicsFor(layoutDirection: h63): ag4 {
        var localIntrinsics = paragraphIntrinsics
        // Cached intrinsics are reused unless missing, stale, or built for another direction.
        if (localIntrinsics == null || layoutDirection != intrinsicsLayoutDirection || localIntrinsics.a()) {
            intrinsicsLayoutDirection = layoutDirection
            localIntrinsics = bg4.b(
                text,
                gd6.c(style, layoutDirection),
                null,
                null,
                density!!,
                fontFamilyResolver,
                12,
                null
            )
        }
        paragraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    fun createLayoutResult(): tc6? {
        // Null until a layout has stored a direction, density, paragraph and intrinsics.
        val localLayoutDirection = intrinsicsLayoutDirection ?: return null
        val localDensity = density ?: return null
        val annotatedText = qf(text, null, null, 6, null)
        if (paragraph == null) {
            return null
        }
        if (paragraphIntrinsics == null) {
            return null
        }
        val finalConstraints = cw0.e(prevConstraints, 0, 0, 0, 0, 10, null)
        return tc6(
            rc6(
                annotatedText,
                style,
                emptyList(),
                maxLines,
                softWrap,
                overflow,
                localDensity,
                localLayoutDirection,
                fontFamilyResolver,
                finalConstraints,
                null
            ),
            pz3(
                qz3(annotatedText, style, emptyList(), localDensity, fontFamilyResolver),
                finalConstraints,
                maxLines,
                wc6.e(overflow, wc6.a.b()),
                null
            ),
            layoutSize,
            null
        )
    }

    fun update(
        text: String,
        style: fd6,
        fontFamilyResolver: r52.b,
        overflow: Int,
        softWrap: Boolean,
        maxLines: Int,
        minLines: Int
    ) {
        this.text = text
        this.style = style
        this.fontFamilyResolver = fontFamilyResolver
        this.overflow = overflow
        this.softWrap = softWrap
        this.maxLines = maxLines
        this.minLines = minLines
        // Every update drops the layout, even when all values are unchanged.
        clearLayout()
    }
}
