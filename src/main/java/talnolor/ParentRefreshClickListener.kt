package talnolor

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Refreshes the journey of the journey screen the clicked view is shown in. */
class ParentRefreshClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        var fragment: Fragment? = FragmentManager.findFragment(v)
        while (fragment != null && fragment !is JourneyDetailsScreen2) {
            fragment = fragment.parentFragment
        }
        fragment?.refreshJourney()
    }
}
