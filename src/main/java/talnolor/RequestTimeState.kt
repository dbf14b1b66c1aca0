package talnolor

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import de.talnolor.data.MyCalendar
import de.talnolor.proxy.datetime.DateTimeData
import de.talnolor.proxy.departure.DepartureData

/**
 * The date and time input of a request screen: either "now" ([nowSelection]) or a chosen moment, written to the
 * request's [DateTimeData] (null there means now), and departure or arrival, kept on the request's [DepartureData]
 * within the modes the screen offers ([departureEnabled], [arrivalEnabled]).
 */
class RequestTimeState(builder: Builder) {

    class Builder(val context: Context) {
        var owner: LifecycleOwner? = null
        var dateTimeData: DateTimeData? = null
        /** The request whose date the input edits: the same as [dateTimeData]. */
        var requestParams: DateTimeData?
            get() = dateTimeData
            set(value) {
                dateTimeData = value
            }
        /** The request's departure/arrival switch. */
        var paramsHolder: DepartureData? = null
        var dateTimeSource: DateTimeSource? = null
        var enabled: Boolean = true
        var compactStyle: Boolean = false
    }

    /** Whether "now" is chosen instead of a date. */
    class Selection(private var selected: Boolean) {
        fun isSelected(): Boolean = selected

        fun setSelected(selected: Boolean) {
            this.selected = selected
        }
    }

    private val dateTimeData: DateTimeData = builder.dateTimeData ?: object : DateTimeData {
        override var date: MyCalendar? = null
    }
    private val departureData: DepartureData? = builder.paramsHolder
    private val dateTimeSource: DateTimeSource = builder.dateTimeSource ?: DateTimeSource()

    /** A disabled input takes no date. */
    var enabled: Boolean = builder.enabled
    var visible: Boolean = true
    var departureEnabled: Boolean = true
    var arrivalEnabled: Boolean = true

    val nowSelection = Selection(dateTimeData.date == null)

    /** The moment the input stands for: the chosen date, or the clock's now. */
    val dateTime: MyCalendar
        get() = dateTimeData.date ?: dateTimeSource.now()

    /** Chooses [calendar] as the request's date; null chooses now. */
    fun setDateTime(calendar: MyCalendar?) {
        if (!enabled) return
        dateTimeData.date = calendar
        nowSelection.setSelected(calendar == null)
    }

    /**
     * Writes the input to the request: "now" clears its date, and a departure or arrival the screen doesn't offer
     * switches to the one it does.
     */
    fun update() {
        if (nowSelection.isSelected()) {
            dateTimeData.date = null
        }
        departureData?.let {
            if (it.isFavorite && !departureEnabled && arrivalEnabled) {
                it.setFavorite(false)
            } else if (!it.isFavorite && !arrivalEnabled && departureEnabled) {
                it.setFavorite(true)
            }
        }
    }

    /** Reads the request's date again: no date means "now". */
    fun refresh() {
        nowSelection.setSelected(dateTimeData.date == null)
    }
}
