package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.BundleBuilder
import talnolor.TalnolorViewFragment
import talnolor.MoreScreenFragment
import talnolor.PairFactory

object More : StackNavigationAction(
    "more",
    R.string.haf_nav_title_more,
    R.drawable.haf_menu_more
){

    /**
     * The screen gets the same title resource as the menu entry, so both labels stay in step.
     */
    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return MoreScreenFragment().apply {
            arguments = BundleBuilder.build(PairFactory.create("EXTRA_TITLE_RES_ID", R.string.haf_nav_title_more))
        }
    }

}
