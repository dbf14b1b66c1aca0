/*
 * Shows a bottom sheet for choosing a departure or arrival date and time, then reports the choice
 * to a listener. onCreate must run before the sheet is drawn: it seeds the calendar and the
 * direction flag from the fragment arguments. It can also resolve a view model by class name to
 * act as the listener. SheetContent keeps the chosen moment in Compose state. The date and time
 * pickers replace that state with new calendars. A time shift or a confirmed selection calls the
 * listener and dismisses the sheet.
 */
package talnolor

import android.os.Bundle
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import de.talnolor.android.R
import de.talnolor.data.MyCalendar
import java.util.Calendar

class DateTimeBottomSheet : ComposeBottomSheetFragment() {

    /**
     * Initial moment for the sheet. Only onCreate changes it; the pickers work on new MyCalendar
     * instances held in Compose state.
     */
    private val calendar = MyCalendar()
    /**
     * Stays true when the fragment has no arguments.
     */
    private var isDeparture: Boolean = true

    /**
     * onCreate overwrites this with the resolved view model, or with null when no view model class
     * name is given, so a value set before onCreate does not survive it.
     */
    var listener: DateTimeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            val timeMillis = args.getLong(ARG_SELECTED_TIME, -1)
            // -1 is the default for a missing argument; any value of 0 or more is applied,
            // otherwise the calendar keeps its default.
            if (timeMillis >= ZERO) {
                calendar.setTimeMillis(timeMillis)
            }
            isDeparture = args.getBoolean(ARG_IS_DEPARTURE)
        }

        // The class name and key are optional; with no class name no view model is looked up.
        val viewModelClassName = arguments?.getString(ARG_VIEW_MODEL_CLASS_NAME)
        val viewModelKey = arguments?.getString(ARG_VIEW_MODEL_CONTEXT_KEY)
        val viewModel = viewModelClassName?.let { className ->
            // Without a context key the view model is scoped to the activity
            val provider = if (viewModelKey == null) ViewModelProvider(requireActivity()) else contextViewModelProvider(this, viewModelKey)
            @Suppress("UNCHECKED_CAST")
            val vm = provider.get(Class.forName(className) as Class<ViewModel>)
            // A view model that does not implement DateTimeListener cannot serve as the listener,
            // so creation fails early with IllegalArgumentException.
            if (vm !is DateTimeListener) {
                throw IllegalArgumentException("ViewModel $className is not a subclass of ${DateTimeListener::class.java.canonicalName}")
            }
            return@let vm
        }
        listener = viewModel as? DateTimeListener
    }

    @Composable
    override fun SheetContent(dismiss: () -> Unit) {
        // remember keeps the state across recompositions, so picker results survive redraws until
        // the sheet is recreated.
        val selectedDateTime = remember { mutableStateOf(calendar) }
        TimeUtils.dateTimeContent(
            showDeparture = isDeparture, selectedTime = selectedDateTime.value, onDateClicked = {

                val materialDatePicker = MaterialDatePicker.Builder.datePicker().setSelection(selectedDateTime.value.timeMillis).setTitleText("").setTheme(R.style.HafRmvTheme_MaterialDatePicker).build()
                materialDatePicker.addOnPositiveButtonClickListener {
                    // Null when the picker has no selection; the current state is then kept.
                    val selection = materialDatePicker.selection
                    if (selection != null) {
                        // Take the picked date and keep the time of day already selected
                        selectedDateTime.value = MyCalendar(MyCalendar(selection).daysSinceBase, selectedDateTime.value.hourMinute)
                    }
                }
                materialDatePicker.show(childFragmentManager, null)
            }, onTimeClicked = {

                val hour = selectedDateTime.value.getField(Calendar.HOUR_OF_DAY)
                val min = selectedDateTime.value.getField(Calendar.MINUTE)
                val materialTimePicker = MaterialTimePicker.Builder().setTimeFormat(if (DateFormat.is24HourFormat(requireContext())) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H).setTheme(R.style.HafRmvTheme_MaterialTimePicker).setTitleText(" ").setHour(hour).setMinute(min).build()
                materialTimePicker.addOnPositiveButtonClickListener {
                    // The fields are set on a copy, and the copy is assigned. Changing the held
                    // instance in place would leave the state's value reference unchanged.
                    val mCalendar = MyCalendar(selectedDateTime.value)
                    mCalendar.setField(Calendar.HOUR_OF_DAY, materialTimePicker.hour)
                    mCalendar.setField(Calendar.MINUTE, materialTimePicker.minute)

                    selectedDateTime.value = mCalendar
                }
                materialTimePicker.show(childFragmentManager, null)
            }, onTimeShiftClicked = { quickAction, departure ->
                trackTimeShift(quickAction.minutes.toString(), departure)
                val newTime = MyCalendar().addMinutes(quickAction.minutes)
                listener?.onDateTimeSelected(newTime, departure)
                dismiss()
            }, onSelectMoment = { dateTime, departure ->
                listener?.onDateTimeSelected(dateTime, departure)
                dismiss()
            }, onCloseSheet = { dismiss() }
        )
    }

    companion object {
        private const val ZERO = 0
        private const val ARG_SELECTED_TIME = "de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_SELECTED_TIME"
        private const val ARG_IS_DEPARTURE = "de.talnolor.rmv.ui.RmvDateTimeBottomSheet#ARG_IS_DEPARTURE"
        private const val ARG_VIEW_MODEL_CLASS_NAME = "de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CLASS_NAME"
        private const val ARG_VIEW_MODEL_CONTEXT_KEY = "de.talnolor.rmv.ui.RmvDateTimeBottomSheet#VIEW_MODEL_CONTEXT_KEY"

        /**
         * The event name depends on the direction and ends with the shift in minutes, e.g.
         * departure with 15 gives "70_E_DepartureTimeShift_Plus15".
         */
        private fun trackTimeShift(timeShift: String, departure: Boolean) {
            TalnolorUiUtils.trackEvent("RouteList", if (departure) "70_E_DepartureTimeShift_Plus$timeShift" else "64_E_ArrivalTimeShift_Plus$timeShift", if (departure) "Click auf den Button DepartureTimeShift/Plus$timeShift" else "Click auf den Button ArrivalTimeShift/Plus$timeShift")
        }
    }
}
