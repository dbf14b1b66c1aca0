/*
 * Holds the inputs of a plain-text layout together with the last Paragraph built from them, and
 * builds a new one only when the cached one cannot be reused. updateDensity must supply a non-null
 * density before layoutWithConstraints, because both the min-lines step and paragraphIntrinsicsFor
 * dereference density with !!. layoutWithConstraints returns true only when it built a new
 * paragraph. createLayoutResult packages the cached state and gives null until a layout exists.
 * Both update and a density change call clearLayout, so the next layout call rebuilds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package talnolor

import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.foundation.text.modifiers.InlineDensity
import androidx.compose.foundation.text.modifiers.MinLinesConstrainer
import androidx.compose.foundation.text.modifiers.finalConstraints
import androidx.compose.foundation.text.modifiers.finalMaxLines
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.MultiParagraphIntrinsics
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Caches the paragraph layout of a plain text and lays it out again only when the
 * constraints, the layout direction, the density or the resolved fonts change.
 */
internal class TextLayoutState(
    text: String,
    style: TextStyle,
    fontFamilyResolver: FontFamily.Resolver,
    overflow: TextOverflow,
    softWrap: Boolean,
    maxLines: Int,
    minLines: Int
) {
    var density: Density? = null
    var paragraph: Paragraph? = null
    var didOverflow: Boolean = false
    var minLinesConstrainer: MinLinesConstrainer? = null
    var paragraphIntrinsics: ParagraphIntrinsics? = null
    /**
     * This is the direction the cached intrinsics were built for; createLayoutResult returns null
     * while it is null.
     */
    var intrinsicsLayoutDirection: LayoutDirection? = null
    var text: String = text
    var style: TextStyle = style
    var fontFamilyResolver: FontFamily.Resolver = fontFamilyResolver
    var overflow: TextOverflow = overflow
    var softWrap: Boolean = softWrap
    var maxLines: Int = maxLines
    var minLines: Int = minLines
    /**
     * updateDensity compares this key, not the Density object, to decide whether the layout must
     * be cleared.
     */
    var densityKey: InlineDensity = InlineDensity.Unspecified
    var layoutSize: IntSize = IntSize(0, 0)
    /**
     * These are the constraints of the last paragraph actually built; the reuse branch of
     * layoutWithConstraints leaves them unchanged.
     */
    var prevConstraints: Constraints = Constraints.fixed(0, 0)
    var cachedWidth: Int = -1
    var cachedHeight: Int = -1

    /**
     * Reading hasStaleResolvedFonts here runs the same check that forces new intrinsics and a relayout.
     */
    fun checkStaleFonts() {
        paragraphIntrinsics?.hasStaleResolvedFonts
    }

    /**
     * Builds a paragraph from the current or rebuilt intrinsics, passing their maxIntrinsicWidth
     * with softWrap and overflow to finalConstraints, and taking the line limit from
     * finalMaxLines.
     */
    private fun layoutText(constraints: Constraints, layoutDirection: LayoutDirection): Paragraph {
        val localIntrinsics = paragraphIntrinsicsFor(layoutDirection)
        return Paragraph(
            localIntrinsics,
            finalConstraints(constraints, softWrap, overflow, localIntrinsics.maxIntrinsicWidth),
            finalMaxLines(softWrap, overflow, maxLines),
            overflow
        )
    }

    fun layoutWithConstraints(constraints: Constraints, layoutDirection: LayoutDirection): Boolean {
        var finalConstraints = constraints
        // With minLines of 1 or less, the constraints pass through unchanged. Otherwise the
        // previous constrainer is handed to MinLinesConstrainer.from, and density must already be
        // set.
        if (minLines > 1) {
            val constrainer = MinLinesConstrainer.from(minLinesConstrainer, layoutDirection, style, density!!, fontFamilyResolver)
            minLinesConstrainer = constrainer
            finalConstraints = constrainer.coerceMinLines(finalConstraints, minLines)
        }
        if (!newLayoutWillBeDifferent(finalConstraints, layoutDirection)) {
            // When the paragraph is reused with different constraints, only the size and the
            // overflow flag are recomputed. For example, a paragraph 80.2 px wide rounds up to 81,
            // and a new minWidth of 120 widens layoutSize to 120 without a relayout.
            if (finalConstraints != prevConstraints) {
                val localParagraph = paragraph!!
                val localSize = finalConstraints.constrain(
                    IntSize(localParagraph.width.ceilToIntPx(), localParagraph.height.ceilToIntPx())
                )
                layoutSize = localSize
                // Overflow is never reported when overflow equals TextOverflow.Visible; otherwise it is
                // reported when the paragraph exceeds the constrained size.
                didOverflow = overflow != TextOverflow.Visible &&
                    (localSize.width < localParagraph.width || localSize.height < localParagraph.height)
            }
            return false
        }
        val newParagraph = layoutText(finalConstraints, layoutDirection)
        prevConstraints = finalConstraints
        val newSize = finalConstraints.constrain(
            IntSize(newParagraph.width.ceilToIntPx(), newParagraph.height.ceilToIntPx())
        )
        layoutSize = newSize
        // For example, a paragraph 100.4 px wide rounds up to 101 and is clamped to a maxWidth of
        // 100; since 100 < 100.4, overflow is reported.
        didOverflow = overflow != TextOverflow.Visible &&
            (newSize.width < newParagraph.width || newSize.height < newParagraph.height)
        paragraph = newParagraph
        return true
    }

    fun clearLayout() {
        paragraph = null
        paragraphIntrinsics = null
        intrinsicsLayoutDirection = null
        cachedWidth = -1
        cachedHeight = -1
        prevConstraints = Constraints.fixed(0, 0)
        layoutSize = IntSize(0, 0)
        didOverflow = false
    }

    /**
     * A relayout is needed with no cached paragraph or intrinsics, stale intrinsics, a new
     * direction, or a change in maxWidth. Otherwise one is needed when the new maxHeight is below the
     * paragraph height or didExceedMaxLines holds.
     */
    private fun newLayoutWillBeDifferent(constraints: Constraints, layoutDirection: LayoutDirection): Boolean {
        val localParagraph = paragraph ?: return true
        val localIntrinsics = paragraphIntrinsics ?: return true
        if (localIntrinsics.hasStaleResolvedFonts) {
            return true
        }
        if (layoutDirection != intrinsicsLayoutDirection) {
            return true
        }
        // This check comes before the height test, so identical constraints reuse the paragraph
        // even if it exceeded its max lines.
        if (constraints == prevConstraints) {
            return false
        }
        if (constraints.maxWidth != prevConstraints.maxWidth) {
            return true
        }
        // For example, a cached paragraph 40 px high is laid out again for a maxHeight of 30, but
        // is kept for a maxHeight of 60 unless it exceeded its max lines.
        return constraints.maxHeight < localParagraph.height || localParagraph.didExceedMaxLines
    }

    /**
     * The first density is stored without clearing, since no layout can be built without one.
     * Later, a null density or one with a different key is stored and clears the layout. An equal
     * key keeps both the old Density object and the cached layout.
     */
    fun updateDensity(newDensity: Density?) {
        val oldDensity = density
        val newDensityKey = if (newDensity != null) InlineDensity(newDensity) else InlineDensity.Unspecified
        if (oldDensity == null) {
            density = newDensity
            densityKey = newDensityKey
            return
        }
        if (newDensity == null || densityKey != newDensityKey) {
            density = newDensity
            densityKey = newDensityKey
            clearLayout()
        }
    }

    /**
     * Intrinsics are rebuilt when they are absent, were built for another direction, or hold stale
     * resolved fonts. The style is resolved for the given direction first, and the result is
     * cached in either case.
     */
    private fun paragraphIntrinsicsFor(layoutDirection: LayoutDirection): ParagraphIntrinsics {
        var localIntrinsics = paragraphIntrinsics
        if (localIntrinsics == null || layoutDirection != intrinsicsLayoutDirection || localIntrinsics.hasStaleResolvedFonts) {
            intrinsicsLayoutDirection = layoutDirection
            localIntrinsics = ParagraphIntrinsics(
                text = text,
                style = resolveDefaults(style, layoutDirection),
                density = density!!,
                fontFamilyResolver = fontFamilyResolver
            )
        }
        paragraphIntrinsics = localIntrinsics
        return localIntrinsics
    }

    /**
     * Returns null until a direction, density, paragraph and intrinsics all exist. The cached
     * paragraph is not reused: a new MultiParagraph is measured from the plain text, with no spans
     * or placeholders, under the last built constraints with their minimums zeroed.
     */
    fun createLayoutResult(): TextLayoutResult? {
        val localLayoutDirection = intrinsicsLayoutDirection ?: return null
        val localDensity = density ?: return null
        val annotatedText = AnnotatedString(text)
        if (paragraph == null) {
            return null
        }
        if (paragraphIntrinsics == null) {
            return null
        }
        val finalConstraints = prevConstraints.copy(minWidth = 0, minHeight = 0)
        return TextLayoutResult(
            TextLayoutInput(
                annotatedText,
                style,
                emptyList(),
                maxLines,
                softWrap,
                overflow,
                localDensity,
                localLayoutDirection,
                fontFamilyResolver,
                finalConstraints
            ),
            MultiParagraph(
                MultiParagraphIntrinsics(annotatedText, style, emptyList(), localDensity, fontFamilyResolver),
                finalConstraints,
                maxLines,
                overflow
            ),
            layoutSize
        )
    }

    /**
     * Replaces every input and clears the layout even when nothing changed, so each call makes the
     * next layout rebuild.
     */
    fun update(
        text: String,
        style: TextStyle,
        fontFamilyResolver: FontFamily.Resolver,
        overflow: TextOverflow,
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
        clearLayout()
    }
}
