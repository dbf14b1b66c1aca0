/*
 * Executes by showing a tutorial dialog over the activity, not by filling a stack.
 */
package de.talnolor.app.menu.navigationactions

import android.app.Activity
import de.talnolor.android.R
import talnolor.TutorialDialog

object Tutorial : DefaultNavigationAction(
    "tutorial",
    R.string.haf_nav_title_tutorial,
    R.drawable.haf_menu_tutorial,
    "tutorial"
), MoreScreenAction {

    override fun execute(activity: Activity) {
        TutorialDialog(activity).show()
    }

}
