package talnolor

import androidx.lifecycle.Observer
import de.talnolor.spf.ui.BookingStatusView

/**
 * Binds a booking's status (its [UsageData]) to the status view of a booking screen, through the
 * [BookingStatusPresenter]; the screens observe their view model's status with it.
 */
class BookingStatusBinder(view: BookingStatusView) : Observer<UsageData?>, (UsageData?) -> Unit {

    private val presenter = BookingStatusPresenter(view)

    override fun onChanged(value: UsageData?) {
        presenter.bindUsage(value)
    }

    override fun invoke(data: UsageData?) {
        onChanged(data)
    }
}
