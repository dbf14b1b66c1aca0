/*
 * Shows a legend of coloured reachability cells, each labelled with a minute range split from a
 * maximum duration, set between prefix and suffix texts, with a header, a divider and a loading
 * bar from an inflated layout. Construction builds the cells, setMaxDuration rebuilds them, and
 * setLoading swaps the bar against the header and cells. onMeasure sizes the view to the header,
 * divider and cell heights, capped by the height the parent offers.
 */
package de.talnolor.maps.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.flexbox.FlexboxLayout

import de.talnolor.android.R
import de.talnolor.utils.setVisible

import talnolor.MarginUtils
import talnolor.TextDrawableHelper

import kotlin.math.max
import kotlin.math.min

class ReachabilityLegendView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val headerView: TextView
    private val loadingBar: ProgressBar
    private val contentLayout: FlexboxLayout?
    private val divider: View

    /**
     * One colour per cell, picked by cell index in rebuildCells, so it must hold at least
     * cellCount entries.
     */
    private val cellColors: IntArray = intArrayOf(
        Color.parseColor("#FF8BFD8C"),
        Color.parseColor("#FF8DFBFB"),
        Color.parseColor("#FFFDFE8F"),
        Color.parseColor("#FFFCCE87"),
        Color.parseColor("#FFFB9F8F")
    )

    /**
     * Radii in GradientDrawable order (top-left, top-right, bottom-right, bottom-left, each as
     * x,y): the first array rounds only the left corners, the last only the right, so the cells
     * read as one rounded bar.
     */
    private val firstCellRadii: FloatArray
    private val lastCellRadii: FloatArray

    private var maxDuration: Int = 20
    private val cellCount = 5

    init {
        val cellRadius = resources.getDimension(R.dimen.haf_reachability_cell_radius)

        firstCellRadii = floatArrayOf(cellRadius, cellRadius, 0f, 0f, 0f, 0f, cellRadius, cellRadius)
        lastCellRadii = floatArrayOf(0f, 0f, cellRadius, cellRadius, cellRadius, cellRadius, 0f, 0f)

        // The layout is attached to this view first so the findViewById lookups below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.haf_view_reachability_legend, this, true)

        orientation = VERTICAL

        loadingBar = findViewById(R.id.progress_map_reachability_loading)
        headerView = findViewById(R.id.text_map_reachability_legend_header)
        contentLayout = findViewById(R.id.text_map_reachability_legend_content)
        divider = findViewById(R.id.divider)

        rebuildCells()
    }

    /**
     * Adds the prefix text, then the cells, and puts the last cell together with the suffix text
     * in one horizontal row so the flexbox never wraps them apart.
     */
    private fun rebuildCells() {
        // Cleared first so calls from setMaxDuration replace the cells rather than append to them.
        contentLayout?.removeAllViews()

        contentLayout?.apply {
            val startText = TextView(context)
            startText.setText(R.string.haf_map_reachable_minutes_prefix)
            val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            params.marginEnd = startText.resources.getDimension(R.dimen.haf_tiny).toInt()

            startText.layoutParams = params

            TextDrawableHelper.setTextAppearance(
                startText,
                R.style.HaCon_Text_Flyout_Reachability_SubText
            )

            addView(startText)
        }

        // Integer step per cell; with the default 20 and five cells it is 4, giving 0–4, 4–8,
        // 8–12, 12–16 and 16–20.
        val cellDuration: Int = maxDuration / cellCount

        for (i in 0 until cellCount) {

            val cellText = LayoutInflater.from(context)
                .inflate(R.layout.haf_view_reachability_legend_cell, contentLayout, false) as TextView

            val cellString = context.getString(
                R.string.haf_reachability_cell_text_placeholder,
                i * cellDuration,
                (i + 1) * cellDuration
            )

            cellText.setText(cellString)


            val gradientDrawable = GradientDrawable()

            // Middle cells get no radii, so their corners stay square.
            if (i == 0) {
                // first cell should have radius for the first radii
                gradientDrawable.cornerRadii = firstCellRadii
            } else if (i == cellCount - 1) {
                // last cell should have radius for the last radii
                gradientDrawable.cornerRadii = lastCellRadii
            }

            gradientDrawable.setColor(cellColors[i])

            cellText.background = gradientDrawable

            if (i != cellCount - 1) {
                contentLayout?.addView(cellText)
            } else {
                contentLayout?.apply {
                    // last cell gets special treatment because it gets suffixed by the "minutes"
                    // text

                    val lastLayout = LinearLayout(context)
                    lastLayout.orientation = HORIZONTAL

                    val endText = TextView(context)
                    endText.setText(R.string.haf_map_reachable_minutes_suffix)
                    val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    params.marginStart = endText.resources.getDimension(R.dimen.haf_tiny).toInt()

                    endText.layoutParams = params

                    TextDrawableHelper.setTextAppearance(
                        endText,
                        R.style.HaCon_Text_Flyout_Reachability_SubText
                    )

                    lastLayout.addView(cellText)
                    lastLayout.addView(endText)

                    addView(lastLayout)
                }
            }
        }
    }

    /**
     * Measures the children by hand to get the content height, then hands LinearLayout an exact
     * height; the loading bar is not counted.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val contentViewMeasuredHeight = measureHeightWithMargins(
            divider,
            widthMeasureSpec
        ) + measureHeightWithMargins(
            contentLayout,
            widthMeasureSpec
        )

        val heightWithHeaderView =
            measureHeightWithMargins(headerView, widthMeasureSpec) + contentViewMeasuredHeight

        // E.g. header 40 + divider 1 + cells 60 gives 101; a minimumHeight of 120 raises it to
        // 120, and an offered height of 80 caps it at 80.
        val allowedHeight = min(
            MeasureSpec.getSize(heightMeasureSpec),
            max(
                minimumHeight,
                heightWithHeaderView
            )
        )

        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                allowedHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * onMeasure still counts the hidden header and cells, so the height stays the same while
     * loading.
     */
    fun setLoading(isLoading: Boolean) {

        loadingBar.setVisible(isLoading)
        // only show data content when we are not loading
        headerView.setVisible(!isLoading)
        contentLayout.setVisible(!isLoading)
    }

    fun setMaxDuration(maxDuration: Int) {
        this.maxDuration = maxDuration
        rebuildCells()
    }

    companion object {

        /**
         * Measures v at the offered width minus its start and end margins with unbounded height,
         * and returns its height plus top and bottom margins; a null view counts as 0.
         */
        private fun measureHeightWithMargins(v: View?, widthMeasureSpec: Int): Int {
            if (v == null) {
                return 0
            }

            val realWidth = View.MeasureSpec.getSize(widthMeasureSpec)
            val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)

            val layoutParams = v.layoutParams
            // E.g. an offered width of 300 with margins of 16 on each side leaves 268; the
            // parent's width mode is kept.
            val viewWidthWithMargins = realWidth - if (layoutParams is ViewGroup.MarginLayoutParams) {
                MarginUtils.getMarginStart(layoutParams)
            } else 0

            val layoutParams2 = v.layoutParams
            val viewWidthWithoutMargins = viewWidthWithMargins - if (layoutParams2 is ViewGroup.MarginLayoutParams) {
                MarginUtils.getMarginEnd(layoutParams2)
            } else 0

            v.measure(
                View.MeasureSpec.makeMeasureSpec(viewWidthWithoutMargins, widthMode),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )


            return v.measuredHeight + ((v.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + (
                    (v.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
        }
    }
}
