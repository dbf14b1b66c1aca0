/*
 * Stack navigation action with tag and key "info" that is also a MoreScreenAction. Its screen is
 * the web view built by AppInfoUtils.createWebview.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.utils.AppInfoUtils
import talnolor.TalnolorViewFragment

object Info :
    StackNavigationAction("info", R.string.haf_nav_title_imprint, R.drawable.haf_menu_impressum, "info"), MoreScreenAction {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return AppInfoUtils.createWebview(activity)
    }
}
