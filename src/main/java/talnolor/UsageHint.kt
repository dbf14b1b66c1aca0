package talnolor

import android.view.View
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.spf.service.UsageState
import de.talnolor.utils.ViewUtils

/**
 * The hint of a booking screen from the usage's timer text and its state: the timer ([UsageViewModel.timerLiveData])
 * while the usage is open; none once it has ended or was cancelled, when the timer would run on.
 */
object UsageHintCombiner : (String?, UsageState?) -> String? {
    override fun invoke(timer: String?, state: UsageState?): String? =
        timer.takeUnless { SpfServiceUtils.isUsageEnded(state) || state == UsageState.USAGE_CANCELED }
}

/** Shows a booking screen's usage hint ([UsageHintCombiner]) in its hint text, which is hidden while there is none. */
class UsageHintBinder(val rootView: View) : (String?) -> Unit {
    override fun invoke(hint: String?) {
        rootView.findViewById<TextView>(R.id.text_msp_usage_hint)?.also {
            ViewUtils.setTextAndVisibility(it, hint)
        }
    }
}
