/*
 * Function object that passes the text it receives, along with its stored TextView, to the
 * fragment's bindBookingDateText.
 */
package talnolor

import android.widget.TextView

class DateTextBinder(
    private val presenter: TaxiBookingDetailsFragment,
    private val textDate: TextView
) : (String) -> Unit {
    override fun invoke(text: String) {
        presenter.bindBookingDateText(textDate, text)
    }
}
