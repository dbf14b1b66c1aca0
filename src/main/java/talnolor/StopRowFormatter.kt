/*
 * Formats a stop's arrival or departure time and description through a RealtimeFormatter, and
 * stores each result in a SparseArray keyed by direction and countdown mode. It also styles a
 * PerlComponent from an optional line provider and the upper and lower line flags. The full
 * constructor sets all display state. The short one sets only context, stop and formatter, leaving
 * lineProvider null and every flag false. Both text getters throw IllegalStateException when the
 * formatter is null. No method here clears textCache, so a stop whose times change keeps its old
 * texts in this instance.
 */
package talnolor

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.SparseArray
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.data.Stop
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.perl.PerlComponent
import de.talnolor.utils.RealtimeFormatter
import de.talnolor.utils.StyledLineResourceProvider
import de.talnolor.utils.getOrPutCatching

/**
 * Creates and caches formatted realtime texts and line styles of a stop
 */
class StopRowFormatter{

    @JvmField
    val context: Context
    @JvmField
    val stop: Stop
    @JvmField
    var cachedText: SpannableStringBuilder? = null
    @JvmField
    var lastTime: String? = null
    @JvmField
    var lastDescription: String? = null
    private var formatter: RealtimeFormatter?
    var isValid = false
    /**
     * Keys 1 to 4 hold time texts and keys 5 to 8 hold description texts, so both kinds share one
     * array without clashing; entries are filled through getOrPutCatching.
     */
    private val textCache = SparseArray<CharSequence>()
    private var lineProvider: StyledLineResourceProvider? = null
    @JvmField
    var showUpperLine = false
    @JvmField
    var showLowerLine = false
    private var lineHidden = false
    var isHighlighted = false
    @JvmField
    var listener: ListenerHolder? = null
    @JvmField
    var clickListener: CustomListView.OnItemClickListener? = null
    @JvmField
    var stopModel: StopModel? = null

    constructor(
        context: Context,
        stop: Stop,
        lineProvider: StyledLineResourceProvider?,
        showUpperLine: Boolean,
        showLowerLine: Boolean,
        lineHidden: Boolean,
        highlighted: Boolean,
        l: ListenerHolder?,
        onClickListener: CustomListView.OnItemClickListener?,
        model: StopModel?,
        rtf: RealtimeFormatter?
    ) {
        this.context = context
        this.stop = stop
        this.formatter = rtf
        this.lineProvider = lineProvider
        this.showUpperLine = showUpperLine
        this.showLowerLine = showLowerLine
        this.lineHidden = lineHidden
        isHighlighted = highlighted
        listener = l
        clickListener = onClickListener
        stopModel = model
    }

    /**
     * Since lineProvider stays null, applyLineStyles sets both lines to NONE unless showUpperLine
     * or showLowerLine is set afterwards.
     */
    constructor(context: Context, stop: Stop, formatter: RealtimeFormatter?) {
        this.context = context
        this.stop = stop
        this.formatter = formatter
    }

    /**
     *
     * @return Cached RT formatted time text
     */
    fun getCachedTime(isDeparture: Boolean, countDownMode: Boolean): CharSequence {
        check(formatter != null) { "RealtimeFromatter is null" }
        // For example, a departure in countdown mode uses key 2, and an arrival in plain mode uses
        // key 4.
        val key = if (isDeparture) {
            if (countDownMode) 2 else 3
        } else {
            if (countDownMode) 1 else 4
        }
        return getOrPutCatching(textCache, key, "") { formatTime(isDeparture, countDownMode) }
    }

    /**
     * Sets all line styles and colors used to visualize the data inside the perl
     */
    fun applyLineStyles(component: PerlComponent) {
        // The provider's background colour goes to columnCount, the selected index and rowCount,
        // and its style goes to both line styles.
        lineProvider?.let {
            val color = it.lineBackgroundColor
            component.columnCount.setValue(color)
            component.setSelectedIndex(color)
            component.rowCount.setValue(color)
            val style: TalnolorDataTypes.LineStyle? = it.lineStyle
            component.lineStyle.setValue(style)
            component.secondaryLineStyle.setValue(style)
        }
        // Both line styles set above are overwritten here: each line is SOLID when lineHidden or
        // its show flag is true, else NONE. For example, lineHidden false, showUpperLine true and
        // showLowerLine false give a solid upper line and no lower line.
        val upperLineStyle: TalnolorDataTypes.LineStyle? =
            if (lineHidden || showUpperLine) TalnolorDataTypes.LineStyle.SOLID else TalnolorDataTypes.LineStyle.NONE
        component.lineStyle.setValue(upperLineStyle)
        val lowerLineStyle: TalnolorDataTypes.LineStyle? =
            if (lineHidden || showLowerLine) TalnolorDataTypes.LineStyle.SOLID else TalnolorDataTypes.LineStyle.NONE
        component.secondaryLineStyle.setValue(lowerLineStyle)
    }

    /**
     *
     * @return Cached RT formatted description text
     */
    fun getCachedDescription(isDeparture: Boolean, countDownMode: Boolean): CharSequence {
        check(formatter != null) { "RealtimeFromatter is null" }
        // These keys are the time keys plus four: departure countdown is 6 against 2, and arrival
        // plain is 8 against 4.
        val key = if (isDeparture) {
            if (countDownMode) 6 else 7
        } else {
            if (countDownMode) 5 else 8
        }
        return getOrPutCatching(textCache, key, "") { formatDescription(isDeparture, countDownMode) }
    }

    private fun formatTime(isDeparture: Boolean, countDownMode: Boolean): CharSequence {
        // Every input is chosen by direction, so arrival and departure never mix fields within one
        // text.
        val time = (if (isDeparture) stop.departureTime else stop.arrivalTime)
        val rtTime = if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
        val unknownDelay = if (isDeparture) stop.hasDepartureApproxDelay else stop.hasArrivalApproxDelay
        val isCanceled = if (isDeparture) stop.isDepartureCanceled else stop.isArrivalCanceled
        val color = if (isDeparture) stop.departureDelayColor else stop.arrivalDelayColor
        // The !! relies on the null check done in the public getters, which are the only callers.
        return if (countDownMode) formatter!!.getFormattedCountdown(
            time,
            rtTime,
            unknownDelay,
            isCanceled,
            color
        ) else formatter!!.getFormattedTime(
            time,
            rtTime,
            unknownDelay,
            isCanceled,
            color
        )
    }

    private fun formatDescription(isDeparture: Boolean, countDownMode: Boolean): CharSequence {
        // Only the scheduled and realtime times feed the description; delay flags, cancellation
        // and colour are not passed.
        val time = if (isDeparture) stop.departureTime else stop.arrivalTime
        val rtTime = if (isDeparture) stop.rtDepartureTime else stop.rtArrivalTime
        return if (countDownMode) {
            formatter!!.getCountdownDescription(time, rtTime)
        } else {
            formatter!!.getTimeDescription(time, rtTime)
        }
    }
}
