package talnolor

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.core.view.isVisible
import de.talnolor.spf.viewmodel.NextbikeBookingDetailsViewModel

/** The Nextbike unlock screen's tutorial button: the usage's tutorial link, as [WebLinkBinder] binds it. */
typealias TutorialButtonUpdater = WebLinkBinder

/**
 * Titles the Nextbike unlock screen with its order: the view model's order title (bike and tariff,
 * [NextbikeBookingDetailsViewModel.formatOrderTitle]).
 */
class OrderDataUpdater(private val fragment: NextbikeBookingDetailsFragment2) : (OrderWrapper?) -> Unit {
    override fun invoke(order: OrderWrapper?) {
        fragment.setTitle(fragment.viewModel.formatOrderTitle(order))
    }
}

/** Shows the lock code group while the bike can be opened by its code (null: hidden). */
class LockCodeGroupUpdater(private val group: View?) : (Boolean?) -> Unit {
    override fun invoke(canOpen: Boolean?) {
        group?.isVisible = canOpen == true
    }
}

/** While the booking loads, the loading spinner stands in for the screen's content and its unlock button. */
class LoadingStateUpdater(
    private val progressBar: ProgressBar?,
    private val content: View?,
    private val button: Button?
) : (Boolean?) -> Unit {
    override fun invoke(loading: Boolean?) {
        val isLoading = loading == true
        progressBar?.isVisible = isLoading
        content?.isVisible = !isLoading
        button?.isVisible = !isLoading
    }
}

/** While an operation runs, the unlock button's spinner stands in for the button. */
class UnlockButtonUpdater(private val button: Button?, private val progressBar: ProgressBar?) : (Boolean?) -> Unit {
    override fun invoke(running: Boolean?) {
        val isRunning = running == true
        button?.isVisible = !isRunning
        progressBar?.isVisible = isRunning
    }
}
