/*
 * Lays out one overview item per priced section of a connection as a wrapping flexbox row, cut
 * down to one or two lines. setConnection turns the connection's sections into name and price
 * pairs in the adapter. onMeasure measures once to get the flex lines. If the line limit is
 * reached, it hides the children after the cutoff line and turns the last visible child into an
 * ellipse that shows how many were hidden. It then measures again. A detached holder is measured
 * in ellipse mode to decide whether the ellipse fits beside the cutoff line's items, and both
 * touch methods return false so the list takes no touches.
 */
package de.talnolor.rmv.ui.sharing

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.JourneyConSection
import de.talnolor.utils.TariffUtils
import talnolor.TalnolorUiUtils
import talnolor.OnDemandTariffHelper
import talnolor.contentStyleForSection
import talnolor.fareForSection
import talnolor.formatPrice
import talnolor.providerId
import talnolor.providerName
import talnolor.setVisibleOrGone

class RmvContentStyleOverviewListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Picks the line limit in onMeasure: 1 when true, 2 otherwise.
     */
    private var singleLine: Boolean = false
    private val adapter = OverviewAdapter()
    private val ellipseHolder: OverviewAdapter.ItemViewHolder
    private val noPriceText: String

    init {
        layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        isNestedScrollingEnabled = false
        setAdapter(adapter)
        // ellipseHolder is only used to calculate measurements.
        // Decouple it as an inflated view from its usage in RecyclerView cycle
        ellipseHolder = OverviewAdapter.createViewHolder(this)
        noPriceText = context.getString(R.string.haf_rmv_content_style_no_price)
    }

    /**
     * Counts the flex lines currently held by the layout manager, or 0 when the manager is not a
     * FlexboxLayoutManager.
     */
    val lineCount: Int
        get() = (layoutManager as? FlexboxLayoutManager)?.flexLines?.size ?: 0

    override fun onInterceptTouchEvent(e: MotionEvent?) = false

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Runs before the first measure pass and calls setVisibleOrGone without argument on the
        // price and provider name views of every overview child; other children are skipped by the
        // safe cast.
        children.toList().forEach { child ->
            val overviewView = (child as? RmvContentStyleOverviewView)

            overviewView?.priceView?.setVisibleOrGone()
            overviewView?.providerNameView?.setVisibleOrGone()
        }

        // This pass fills the flex lines that lineCount and cutoffLine read below.
        super.onMeasure(widthSpec, heightSpec)

        val lineLimit = if (singleLine) 1 else 2

        if (lineCount >= lineLimit) {
            // Only the first lines up to the limit are shown. All items behind the last item of the
            // cutoff line are hidden and the last visible item shows the number of hidden items instead.
            // If the cutoff line has enough free space for this "ellipse", the first item of the next
            // line takes the ellipse role, so the last item of the cutoff line stays as it is.

            val ellipseViewInstance = ellipseHolder.overview
            // Index lineLimit - 1 is the last line allowed to show: index 0 for single line, 1
            // otherwise.
            val cutoffLine = (layoutManager as FlexboxLayoutManager).flexLines[lineLimit - 1]
            val lastVisibleViewIndex = cutoffLine.firstIndex + cutoffLine.itemCount - 1
            val maxWidth = measuredWidth
            var usedWidth = 0

            (cutoffLine.firstIndex until (cutoffLine.firstIndex + cutoffLine.itemCount)).forEach {
                // Sums the measured widths plus start and end margins of the cutoff line's
                // children; indices without an attached child add nothing.
                getChildAt(it)?.let { child ->
                    usedWidth += child.measuredWidth + ((child.layoutParams as? MarginLayoutParams)?.run {
                        marginStart + marginEnd
                    } ?: 0)
                }
            }

            val freeSpace = maxWidth - usedWidth

            // Counts the children after the cutoff line plus its last item, which will carry the
            // ellipse. Example: 8 children with the cutoff line holding indices 2 to 4 gives 8 - 4
            // = 4.
            var hiddenItems = childCount - (lastVisibleViewIndex)

            ellipseViewInstance.setEllipseMode(hiddenItems)
            // An UNSPECIFIED width lets the ellipse take its natural width for the hidden count,
            // while AT_MOST keeps it within the list's height.
            ellipseViewInstance.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.AT_MOST)
            )

            val ellipseViewSpace = ellipseViewInstance.layoutParams as? MarginLayoutParams
            val ellipseViewSpaceWidth = ellipseViewSpace?.run { marginStart + marginEnd } ?: 0

            // The comparison is strict, so an ellipse that exactly fills the free space counts as
            // not fitting.
            val hasFreeSpaceForEllipseView =
                freeSpace > ellipseViewInstance.measuredWidth + ellipseViewSpaceWidth

            if (hasFreeSpaceForEllipseView) {
                // In the example, the count drops to 3: child 5 becomes the ellipse, so only 6 and
                // 7 are hidden, and the ellipse shows 3 for children 5 to 7. Otherwise 5 to 7 are
                // hidden and child 4 shows 4.
                hiddenItems--
                (lastVisibleViewIndex + 2 until childCount).forEach { childIndex ->
                    getChildAt(childIndex)?.let { firstViewToHide ->
                        firstViewToHide.setVisibleOrGone(false)
                    }
                }
            } else {
                (lastVisibleViewIndex + 1 until childCount).forEach { childIndex ->
                    getChildAt(childIndex)?.let { firstViewToHide ->
                        firstViewToHide.setVisibleOrGone(false)
                    }
                }
            }

            // Skipped when the cutoff line ends the list; then nothing is collapsed.
            if (hiddenItems > 0 && lastVisibleViewIndex < childCount - 1) {
                (children.lastOrNull { it.visibility == View.VISIBLE } as? RmvContentStyleOverviewView)?.setEllipseMode(
                    hiddenItems
                )
            }
        }

        // Measuring again lets the hidden children drop out of the flex lines and lets the
        // ellipse's new width take effect.
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun onTouchEvent(e: MotionEvent?) = false

    /**
     * Sections are checked in this order. On-demand journeys come first, so they never take the
     * public transport label. The label goes on only the first other journey section, and only
     * when showPtLabel is set. Any other section counts only when isValid is false, and sections
     * that match no case are dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setConnection(connection: Connection, showPtLabel: Boolean) {
        // The adapter's list is reused, so it is cleared before the new pairs are added.
        val items = adapter.items
        items.clear()
        var showLabel = false
        val noPriceText = noPriceText

        val infos = connection.sectionList.mapNotNull {
            when {
                it is JourneyConSection && TalnolorUiUtils.isOnDemandJourney(it) -> {
                    val odmInfo = OnDemandTariffHelper.findOnDemandInfo(it, connection)
                    // A section with no on-demand info adds no item.
                    if (odmInfo != null) {
                        Pair(
                            odmInfo.providerName ?: "",
                            odmInfo.price?.formatPrice(context) ?: noPriceText
                        )
                    } else {
                        null
                    }
                }

                showPtLabel && !showLabel && it is JourneyConSection -> {
                    showLabel = true
                    // The price comes from the connection's tariff ticket, not from the section,
                    // and is shown as a "from" price.
                    val tariffTicket = TalnolorUiUtils.getTariffTicket(connection)
                    val price = tariffTicket?.price
                    Pair(
                        context.getString(R.string.haf_rmv_content_style_pt_label),
                        if (price != null) context.getString(
                            R.string.haf_rmv_price_from,
                            TariffUtils.getCurrencyString(context, price)
                        ) else noPriceText
                    )
                }

                !it.isValid -> {
                    val sharingInfo = it.contentStyleForSection()
                    if (sharingInfo != null) {
                        // The fare is looked up on the whole connection by the section's provider
                        // id.
                        val fare =
                            fareForSection(connection, sharingInfo.providerId)
                        Pair(sharingInfo.providerName ?: "", fare?.formatPrice(context) ?: noPriceText)
                    } else {
                        null
                    }
                }

                else -> {
                    null
                }
            }
        }

        items.addAll(infos)
        adapter.notifyDataSetChanged()
    }

    /**
     * A full rebind calls setSharingInfo on every row and lays the list out again, so onMeasure
     * applies the new line limit.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setSingleLine(isSingleLine: Boolean) {
        singleLine = isSingleLine
        adapter.notifyDataSetChanged()
    }
}
