package talnolor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R

/** The "my train" screen while no journey is chosen as the user's train: says that there is none. */
class NoJourneyScreen : TalnolorViewFragment() {

    init {
        setTitle(R.string.haf_nav_title_mytrain)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            gravity = Gravity.CENTER
            setText(R.string.haf_no_result)
        }
}
