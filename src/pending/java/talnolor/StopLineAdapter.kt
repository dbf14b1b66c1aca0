/*
 * Binds one row per stop of a journey section: a stop-name label plus a marker drawn in a
 * PerlView. The rows are built once at construction by StopLineBuilder. Markers are created in the
 * same order, so one position indexes both lists. The last row stands out with a bold name and a
 * big marker; every other row gets normal text and a small marker.
 */
package talnolor

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.JourneyConSection
import de.talnolor.data.history.asSmart
import de.talnolor.ui.view.perl.PerlComponent
import de.talnolor.ui.view.perl.PerlView
import de.talnolor.utils.StyledLineResourceProvider

class StopLineAdapter(
        context: Context,
        section: JourneyConSection,
        provider: StyledLineResourceProvider,
        private val colors: LifecycleProvider
) : LayoutItemBase(R.layout.haf_view_stop_line_simple) {

    private val items = StopLineBuilder.build(context, section.stopSequence, provider)
    /**
     * Must stay below items, because getItemCount reads items.size; if this field were declared
     * first, items would still be uninitialized when it is read.
     */
    private val markers = createMarkers(getItemCount(), section, ConnectionDataSource2(context).create())

    override fun bind(view: View, position: Int) {
        val item = items[position]
        val stopNameTextView = view.findViewById<TextView>(R.id.text_stop_name)
        val last = position == items.size - 1

        if (stopNameTextView != null) {
            // Valid items show the smart title of the location; all others fall back to the plain
            // location name.
            stopNameTextView.text = if (item.valid) SpannableStringBuilder(asSmart(item.stop.getLocation()).getTitle())
                    else SpannableStringBuilder(item.stop.getLocation().getName())
            stopNameTextView.setTypeface(null, if (last) Typeface.BOLD else Typeface.NORMAL)
        }

        view.findViewById<PerlView>(R.id.perl)?.let {
            val marker = markers[position] as PerlComponent
            it.setPerl(marker, colors)
            item.applyLineStyles(marker)
            marker.viewMode.setValue(if (last) PerlView.MarkerStyle.BIG else PerlView.MarkerStyle.SMALL)
        }
    }

    override fun getItemCount() = items.size

    private companion object {
        fun createMarkers(
                size: Int,
                section: JourneyConSection,
                formatter: StopTextFormatter
        ): ArrayList<Any> = ArrayList<Any>(size).apply {
            // Reads the stop sequence by row position, so size must not exceed the sequence length
            // or get(i) fails.
            for (i in 0 until size) {
                add(SectionPerlItems.ConSectionStopItem(section, section.getStopSequence().get(i), false, formatter))
            }
        }
    }
}
