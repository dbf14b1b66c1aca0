package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import de.talnolor.ui.view.ConnectionOverviewHeaderView

/**
 * The planner's request and its results on one screen: the searched request in one line above the connection
 * overview, whose arguments come nested under [ARG_OVERVIEW_SCREEN_ARGS].
 */
class CombinedRequestResultScreen : ConnectionOverviewPage() {

    override val overviewArguments: Bundle
        get() = requireArguments().getBundle(ARG_OVERVIEW_SCREEN_ARGS)!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        (super.onCreateView(inflater, container, savedInstanceState) as LinearLayout).apply {
            addView(ConnectionOverviewHeaderView(context).apply {
                compact = true
                setData(ConnectionOverviewArguments.getRequestParams(overviewArguments))
            }, 0)
        }

    companion object {
        const val ARG_OVERVIEW_SCREEN_ARGS = "CombinedRequestResultScreen.ARG_OVERVIEW_SCREEN_ARGS"
    }
}
