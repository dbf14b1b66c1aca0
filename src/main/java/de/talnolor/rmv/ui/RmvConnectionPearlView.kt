/*
 * Shows the sections of a connection as section views in one row, or wrapped onto a second row.
 * setConnection replaces all children with one RmvPearlConSectionView per shown section. onMeasure
 * decides which children fit, hides the overflow with GONE and switches the last kept child to
 * ellipsis mode. onLayout then places the remaining visible children. Each measure pass first
 * makes every child VISIBLE again, so the hiding is worked out afresh for each size.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import de.talnolor.android.R
import de.talnolor.data.ConSection
import de.talnolor.data.Connection
import talnolor.ObjectUtils
import talnolor.ViewGroups
import talnolor.isCanceled

/**
 * Die Klasse zur View für die Anzeige des Namens der [ConSection]s innerhalb einer RmvPearlConSectionView
 *
 * @property spacing Der vertikale Abstand zwischen der ersten und der zweiten Zeile
 * @property showDelays Gibt an ob die Verspätung der [ConSection]s angezeigt werden soll
 * @property singleLine Gibt an ob die Views nur in einer Linie dargestellt werden sollen
 */
class RmvConnectionPearlView : ViewGroup {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.readAttributes(context, attrs)
    }

    /**
     * Vertical gap in pixels between the first and second row, used both when measuring and when
     * laying out.
     */
    private val spacing = resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_s)
    private var singleLine = false
    /**
     * Read once from the attributes and handed to every section view that setConnection creates.
     */
    private var showDelays = true

    /**
     * Without attributes the defaults stay: two rows are allowed and delays are shown.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.RmvConnectionPearlView, 0, 0)
            singleLine = arr.getBoolean(R.styleable.RmvConnectionPearlView_rmvSingleConnectionPearlLine, false)
            arr.getBoolean(R.styleable.RmvConnectionPearlView_rmvShowOccupation, true)
            showDelays = arr.getBoolean(R.styleable.RmvConnectionPearlView_rmvshowDelays, true)
            arr.recycle()
        }

    }

    /**
     * Row one fills from x = 0 until a child other than the first would pass the measured width.
     * That child and every later visible one go to row two at y = top + spacing, where top is the
     * tallest row-one height. Example: a width of 300 and children of 120, 120 and 100 put the
     * third child at x = 0 on row two. Row two gets no width check, so it relies on onMeasure
     * having hidden what does not fit.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var wrapContent = false
        var left = 0
        var top = 0
        var nextLeft = 0
        for (child in children.filter { child -> child.visibility != GONE }) {
            if (!wrapContent) {
                // indexOf counts GONE children too, so the child at index 0 stays on row one even
                // when it is wider than the view.
                if (children.indexOf(
                        child
                    ) > 0 && left + child.measuredWidth > measuredWidth
                ) {
                    wrapContent = true
                } else {
                    child.layout(left, 0, child.measuredWidth + left, child.measuredHeight)
                    left += child.measuredWidth
                    top = top.coerceAtLeast(child.measuredHeight)
                }
            }
            if (wrapContent) {
                child.layout(
                    nextLeft, top + spacing, child.measuredWidth + nextLeft,
                    top + spacing + child.measuredHeight
                )
                nextLeft += child.measuredWidth
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount == 0) {
            setMeasuredDimension(
                resolveSizeAndState(0, widthMeasureSpec, 0),
                resolveSizeAndState(0, heightMeasureSpec, 0)
            )
            return
        }

        // Clears visibility set by an earlier pass and lets each section view rebuild its layout
        // before measuring, so the measured widths match that layout.
        children.forEach { child ->
            child.visibility = VISIBLE
            ((child as? RmvPearlConSectionView))?.let { rmvPearlConSectionView ->
                if (rmvPearlConSectionView.ivProduct) {
                    rmvPearlConSectionView.updateDefaultLayout(rmvPearlConSectionView.arrowVisible)
                } else {
                    rmvPearlConSectionView.updateJourneyLayout(
                        rmvPearlConSectionView.arrowVisible,
                        rmvPearlConSectionView.cancellationIconVisible
                    )
                }
            }
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // Sum of all children's widths as one row; this stays the reported width even after
        // children are hidden below.
        var singleLineWidth = children.map { it.measuredWidth }.sum()
        val resolvedWidth = resolveSizeAndState(singleLineWidth, widthMeasureSpec, 0)

        val measuredHeight = (resolveSizeAndState(
            MeasureSpec.getSize(heightMeasureSpec),
            heightMeasureSpec,
            0
        ))

        // Sets a provisional size so the fitting loop can read measuredWidth; the call at the end
        // replaces it.
        setMeasuredDimension(resolvedWidth, measuredHeight)

        var firstLineWidth = 0
        var maxHeightFirst = if (childCount == 1) {
            (ObjectUtils.first(ViewGroups.getChildren(this)) as View).measuredHeight
        } else {
            0
        }

        var secondLineWidth = 0
        var maxHeightSecond = 0
        var wrapContent = false

        var hasSpaceForRest = true
        var hasSpaceForNextLine = true

        // Für die letzte Section wird in jeder Zeile Platz freigehalten, überzählige Sections werden ausgeblendet
        val lastChild=getChildAt(childCount-1)
        // Kept children form an unbroken run from index 0, so this ends as the index of the last
        // kept child, or -1 if none is kept.
        var lastIndex=-1
        for ((index, child) in children.withIndex()) {
            if (!wrapContent) {
                if (!singleLine) {
                    // In two-row mode the child that overflows row one starts row two in this same
                    // iteration.
                    if (index > 0 && (firstLineWidth + child.measuredWidth) > measuredWidth) {
                        wrapContent = true
                    } else {
                        firstLineWidth += child.measuredWidth
                        maxHeightFirst = maxHeightFirst.coerceAtLeast(child.measuredHeight)
                        lastIndex++
                    }
                } else {
                    // Room is kept free for the last child: a child stays only if it is the last
                    // one or its width still leaves the last child's width free. Example: with a
                    // width of 300 and widths 100, 100, 100, 80, the first two fit (200 < 220),
                    // the third fails and is hidden, and the last one stays visible but is not
                    // counted.
                    if (hasSpaceForRest && (child === lastChild || child.measuredWidth + firstLineWidth < measuredWidth - lastChild.measuredWidth)) {
                        firstLineWidth += child.measuredWidth
                        maxHeightFirst = maxHeightFirst.coerceAtLeast(child.measuredHeight)
                        lastIndex++
                    } else {
                        hasSpaceForRest = false
                    }
                    if (!hasSpaceForRest && index < children.count() - 1) {
                        child.visibility = GONE
                    }

                }
            }
            if (wrapContent) {
                // Row two keeps the same room for the last child, here with less-or-equal; after
                // the first failure no later child is kept.
                if (hasSpaceForNextLine && (child === lastChild || child.measuredWidth + secondLineWidth <= measuredWidth - lastChild.measuredWidth)) {
                    secondLineWidth += child.measuredWidth
                    maxHeightSecond = maxHeightSecond.coerceAtLeast(child.measuredHeight)
                    lastIndex++
                } else {
                    hasSpaceForNextLine = false
                }

                // Each failing child except the last is hidden; the last one still adds to the
                // second-row height.
                if (!hasSpaceForNextLine && index < children.count() - 1) {
                    child.visibility = GONE
                } else if (!hasSpaceForNextLine) {
                    maxHeightSecond = maxHeightSecond.coerceAtLeast(child.measuredHeight)
                }
            }

        }
        // When something was dropped, the last kept child switches to ellipsis mode and is
        // measured again.
        if ((!hasSpaceForRest || !hasSpaceForNextLine)&&childCount>1 && lastIndex >= 0) {

            val lastView = getChildAt(lastIndex)
            (lastView as RmvPearlConSectionView).setEllipsisMode()
            measureChild(lastView, widthMeasureSpec, heightMeasureSpec)



        }

        // Spacing is added only when row two has height.
        var finalHeight = (maxHeightFirst + maxHeightSecond + if (maxHeightSecond > 0) spacing else 0)

        setMeasuredDimension(
            resolveSizeAndState(singleLineWidth, widthMeasureSpec, 0),
            resolveSizeAndState(finalHeight, heightMeasureSpec, 0)
        )
    }

    /**
     * Setzt die View für die angegebene Verbindung
     *
     * @param connection Die anzuzeigende Verbindung
     */
    fun setConnection(connection: Connection) {
        removeAllViews()

        // A section is dropped only when it is both invalid and canceled.
        val sectionsList = connection.sectionList.filter {
            it.isValid || !it.isCanceled
        }

        sectionsList.forEachIndexed { index, section ->
            RmvPearlConSectionView(
                context
            ).apply {
                // The flag is true for every section except the last.
                setConSection(section, index < sectionsList.size - 1,showDelays)

            }.also { view ->
                addView(view)
            }
        }

    }


}
