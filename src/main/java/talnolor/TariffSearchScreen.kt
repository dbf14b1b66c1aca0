package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TimePicker
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The tariff search form, set up by its [filter] (a [TariffFilterString]): the travel day (hidden when the filter
 * says so, limited to the filter's day offsets) and the time when the filter shows it. Searching runs a
 * [TariffSearchRunnable] in the filter's tariff context.
 */
class TariffSearchScreen : TalnolorViewFragment() {
    var filter: TariffFilterString? = null

    /** Set when an intent from outside the app opened the form: its result list is then modal. */
    @JvmField
    val launchedExternally = AtomicBoolean(false)

    init {
        setTitle(R.string.haf_nav_title_tariffsearch)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val form = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val filter = filter ?: TariffFilterString(null)
        val first = firstSearchDate(filter)
        val datePicker = DatePicker(context).apply {
            updateDate(first.dateTime.year, first.dateTime.monthValue - 1, first.dateTime.dayOfMonth)
            minDate = first.timeMillis
            if (filter.dateOffsetMax >= 0) maxDate = MyCalendar().addDays(filter.dateOffsetMax).timeMillis
            visibility = if (filter.dateHidden) View.GONE else View.VISIBLE
        }
        val timePicker = TimePicker(context).apply {
            hour = first.dateTime.hour
            minute = first.dateTime.minute
            visibility = if (filter.timeShown) View.VISIBLE else View.GONE
        }
        val searchButton = Button(context).apply {
            setText(R.string.haf_nav_title_tariffsearch)
            setOnClickListener {
                val date = MyCalendar(ZonedDateTime.of(datePicker.year, datePicker.month + 1, datePicker.dayOfMonth,
                    timePicker.hour, timePicker.minute, 0, 0, ZoneId.systemDefault()))
                search(filter, date)
            }
        }
        form.addView(datePicker)
        form.addView(timePicker)
        form.addView(searchButton)
        return ScrollView(context).apply { addView(form) }
    }

    private fun search(filter: TariffFilterString, date: MyCalendar) {
        val modal = launchedExternally.get()
        val handler = TariffSearchHandler(requireActivity(), createAppScope(), modal,
            de.talnolor.data.request.tariff.TalnolorTariffRequestParams(null, null, date, filter.trfContext))
        Thread(TariffSearchRunnable(TariffSearchContext(filter.trfContext), filter, handler)).start()
    }

    companion object {
        /** The earliest day the filter offers: today moved by its minimum day offset (none: now). */
        @JvmStatic
        fun firstSearchDate(filter: TariffFilterString): MyCalendar =
            if (filter.dateOffsetMin > 0) MyCalendar().addDays(filter.dateOffsetMin) else MyCalendar()
    }
}
