package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Stop
import de.talnolor.utils.RealtimeFormatter

/**
 * A stop's departure or arrival time with its realtime state (delay, cancellation, realtime icon), as a clock time
 * or, in countdown mode, as minutes from now. The [RealtimeFormatter] is set up from the view's StopTimeView
 * attributes: whether delays and cancellations show, the text styles of time and delay, the icon size and where the
 * delay stands (0 beside the time, 1 below it, 2 beside it with the 24-hour clock unless scheduled and real time
 * are both shown as clock times).
 */
open class StopTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /** What the view shows: the [stop]'s departure or arrival, as countdown from [countdownReferenceDays] or clock time. */
    data class TimeValue(val stop: Stop, val isDeparture: Boolean, val countdown: Boolean, val countdownReferenceDays: Int)

    private val formatter = RealtimeFormatter(context)

    init {
        formatter.setRtIconResId(R.drawable.haf_rt_stboard)
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.StopTimeView, 0, 0)
        try {
            formatter.setShowDelay(a.getBoolean(R.styleable.StopTimeView_hafShowDelay, true))
            formatter.setShowCancelation(a.getBoolean(R.styleable.StopTimeView_showCancelation, true))
            formatter.setDelayTextStyleId(a.getResourceId(R.styleable.StopTimeView_delayTextStyle, 0))
            formatter.setTimeTextStyleId(a.getResourceId(R.styleable.StopTimeView_timeTextStyle, 0))
            formatter.setIconMaxSize(a.getDimensionPixelSize(R.styleable.StopTimeView_iconMaxSize, -1))
            formatter.setSameLineDelay(
                when (a.getInteger(R.styleable.StopTimeView_delayPosition, 0)) {
                    0 -> true
                    2 -> MainConfig.instance.isTwentyFourHourTime() &&
                        MainConfig.instance.getDelayedTimeFormat() != MainConfig.DelayedTimeFormat.SCHEDULED_REAL
                    else -> false
                }
            )
        } finally {
            a.recycle()
        }
    }

    /** Shows the clock time of [stop]'s departure or arrival; null shows nothing. */
    fun setStop(stop: Stop?, isDeparture: Boolean) {
        setTimeValue(stop?.let { TimeValue(it, isDeparture, false, 0) })
    }

    /** Shows [value]; null shows nothing. The description reads the time as words. */
    fun setTimeValue(value: TimeValue?) {
        if (value == null) {
            text = null
            contentDescription = null
            return
        }
        val stop = value.stop
        val departure = value.isDeparture
        val time = if (departure) stop.departureTime else stop.arrivalTime
        val rtTime = if (departure) stop.rtDepartureTime else stop.rtArrivalTime
        val approx = if (departure) stop.hasDepartureApproxDelay else stop.hasArrivalApproxDelay
        val canceled = if (departure) stop.isDepartureCanceled else stop.isArrivalCanceled
        val color = if (departure) stop.departureDelayColor else stop.arrivalDelayColor
        if (value.countdown) {
            formatter.setCountdownReferenceDays(value.countdownReferenceDays)
            text = formatter.getFormattedCountdown(time, rtTime, approx, canceled, color)
            contentDescription = formatter.getCountdownDescription(time, rtTime)
        } else {
            text = formatter.getFormattedTime(time, rtTime, approx, canceled, color)
            contentDescription = formatter.getTimeDescription(time, rtTime)
        }
    }
}
