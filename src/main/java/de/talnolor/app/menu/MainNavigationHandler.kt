package de.talnolor.app.menu

import android.app.Activity
import android.content.Context

/**
 * Runs the navigation of a menu entry in [activity]: the action offered under the entry's tag is executed (a stack
 * action shows its stack, others open their dialog or page).
 */
class MainNavigationHandler(private val activity: Activity) {

    /** Executes the action offered under [tag]; a tag no menu offers does nothing. */
    fun performNavigation(context: Context, tag: String?) {
        NavigationActionProvider.getActionByTag(tag)?.execute(activity)
    }
}
