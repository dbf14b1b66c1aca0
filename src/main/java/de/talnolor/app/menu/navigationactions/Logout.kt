/*
 * Navigation action that shows a LogoutDialog instead of building a screen.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import talnolor.LogoutDialog

object Logout : DefaultNavigationAction("logout", R.string.haf_nav_title_logout) {

    override fun execute(activity: Activity) {
        LogoutDialog(activity).show()
    }
}
