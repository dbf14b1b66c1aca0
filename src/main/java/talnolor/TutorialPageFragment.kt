package talnolor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.talnolor.android.R

/**
 * One page of the "My alarms" tutorial. The page index comes in [ARG_PAGE]: page 0 is about route alarms, every
 * other page about connection alarms (the dialog's close button is described the same way). The app holds no tutorial
 * texts or pictures, so a page shows the heading of its kind of alarm.
 */
class TutorialPageFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            gravity = Gravity.CENTER
            setText(
                when (requireArguments().getInt(ARG_PAGE)) {
                    0 -> R.string.haf_rmv_my_alarms_route_alarms_header
                    else -> R.string.haf_rmv_my_alarms_connection_alarms_header
                }
            )
        }

    companion object {
        const val ARG_PAGE = "de.talnolor.rmv.messaging.tutorial.TutorialPageFragment#ARG_PAGE"
    }
}
