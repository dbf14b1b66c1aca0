package talnolor

import android.widget.TextView

/**
 * Shows a newly selected date in the date text view and stores it as the current selection.
 */
internal class DateTextUpdater(
    private val screen: DateScreen,
    private val textDate: TextView
) : (DateSelection?) -> Unit {

    override fun invoke(selection: DateSelection?) {
        // A null selection passes null text. The selection is stored only after the text is shown.
        DateScreen.showDate(screen, textDate, selection?.date?.toText())
        screen.viewModel.selectedDate = selection
    }
}
