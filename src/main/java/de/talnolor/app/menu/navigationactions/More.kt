/*
 * A stack action for the more screen that passes no additional tag and gives its screen the same
 * title resource the menu entry uses.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import androidx.core.os.bundleOf
import talnolor.TalnolorViewFragment
import talnolor.MoreScreenFragment

object More : StackNavigationAction(
    "more",
    R.string.haf_nav_title_more,
    R.drawable.haf_menu_more
){

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return MoreScreenFragment().apply {
            // The fragment receives the title as a resource id, not as a resolved string.
            arguments = bundleOf("EXTRA_TITLE_RES_ID" to R.string.haf_nav_title_more)
        }
    }

}
