/*
 * Stop entries for the line-drawing view, linked left and right as LinkedPerlComponent items so
 * that each one copies line counts and styles from its neighbours. A stop's type marks it as an
 * upper end, a lower end or a middle stop; middle stops get a small marker and ends a big one.
 * SequenceStopItem takes the type from a stop's place in a StopSequence, and ConSectionStopItem
 * from a connection section's end stops.
 */
package talnolor

import de.talnolor.data.ConSection
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.JourneyConSection
import de.talnolor.data.Stop
import de.talnolor.data.StopSequence
import de.talnolor.ui.view.perl.PerlView
import de.talnolor.utils.RealtimeFormatter

/**
 * STOP_NONE marks any stop that is neither end.
 */
private const val STOP_UPPER = 1
private const val STOP_LOWER = 2
private const val STOP_NONE = 6

abstract class StopItem(

    val stop: Stop,
    val highlighted: Boolean,
    formatter: RealtimeFormatter,
    val type: Int

) : LinkedPerlComponent() {

    val formatter: RealtimeFormatter = formatter

    final override fun updateMarkerStyle() {
        setSelectedIndex(0)
        viewMode.value =
            if (type == STOP_NONE) PerlView.MarkerStyle.SMALL else PerlView.MarkerStyle.BIG
    }

    abstract val isCancelled: Boolean
    /**
     * A missing left link yields 0 rows and LineStyle.NONE; only an upper stop also moves its
     * selection to the left link's column count.
     */
    final override fun updateLowerLine() {
        val items = leftLink?.columnCountLiveData?.value ?: 0
        rowCount.value = items
        secondaryLineStyle.value =
            leftLink?.lineStyleState?.value ?: TalnolorDataTypes.LineStyle.NONE
        if (type == STOP_UPPER) {
            setSelectedIndex(leftLink?.columnCountLiveData?.value ?: 0)
        }
    }

    /**
     * Mirrors updateLowerLine: the column count and main style come from the right link's row
     * count and secondary style, and every stop except an upper one selects that row count.
     */
    final override fun updateUpperLine() {
        columnCount.value = rightLink?.rowCountLiveData?.value ?: 0
        lineStyle.value =
            rightLink?.secondaryLineStyleState?.value ?: TalnolorDataTypes.LineStyle.NONE
        if (type != STOP_UPPER) {
            setSelectedIndex(rightLink?.rowCountLiveData?.value ?: 0)
        }
    }

    class SequenceStopItem(
        stops: StopSequence,
        stop: Stop,
        formatter: RealtimeFormatter

    ) : StopItem(

        stop = stop,
        highlighted = false,
        formatter = formatter,
        type = when (stop) {
            stops.first() -> STOP_UPPER
            stops.last() -> STOP_LOWER
            else -> STOP_NONE
        }
    ) {
        override val isCancelled: Boolean
            get() = false
    }

    open class ConSectionStopItem : StopItem {

        val conSection: ConSection

        constructor(conSection: ConSection, stop: Stop, highlighted: Boolean, formatter: RealtimeFormatter) : super(
            stop,
            highlighted,
            formatter,
            when(stop) {
                // For a section, the destination stop is STOP_UPPER and the origin STOP_LOWER; if
                // both are equal, STOP_UPPER wins.
                conSection.toStop -> STOP_UPPER
                conSection.fromStop -> STOP_LOWER
                else -> STOP_NONE
            }
        ) {
            this.conSection = conSection
        }

        constructor(conSection: ConSection, end: Boolean, highlighted: Boolean, formatter: RealtimeFormatter) : this(
            conSection = conSection,
            stop = if (end) conSection.toStop else conSection.fromStop,
            highlighted = highlighted,
            formatter = formatter
        )

        /**
         * True only for a JourneyConSection whose journey is in the CANCEL state; other sections
         * or a null journey give false.
         */
        final override val isCancelled: Boolean
            get() = (conSection as? JourneyConSection)?.journey?.problemState == TalnolorDataTypes.ProblemState.CANCEL

    }
}
