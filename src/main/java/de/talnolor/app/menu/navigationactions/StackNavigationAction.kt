package de.talnolor.app.menu.navigationactions

import android.app.Activity
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import talnolor.ExecutableNavigationAction
import talnolor.TalnolorViewFragment
import talnolor.NavigationStackManager

/**
 * Custom [NavigationAction] which are based on the Talnolor-Conventions (for example using fragments in stack manager).
 */
abstract class StackNavigationAction(
    tag: String,
    @StringRes titleId: Int,
    @DrawableRes iconId: Int,
    addtionalTag: String? = null,
) : DefaultNavigationAction(tag, titleId, iconId, addtionalTag), ExecutableNavigationAction {

    /**
     * Routes through TalnolorApp with this tag as EXTRA_STACK; CLEAR_TOP closes any activities above
     * an existing TalnolorApp in the task.
     */
    override fun execute(activity: Activity) {
        activity.startActivity(
            Intent()
                .setClassName(activity, "de.talnolor.main.TalnolorApp")
                .setAction(ACTION_SHOW_STACK)
                .putExtra(EXTRA_STACK, tag)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
        )
        // Together with FLAG_ACTIVITY_NO_ANIMATION, zero transitions suppress the switch animation
        // on both sides.
        activity.overridePendingTransition(0, 0)
    }

    /**
     * The implementing class defines which TalnolorViewFragment should be populated on the stack-manager
     */
    abstract fun createScreen(activity: FragmentActivity): TalnolorViewFragment

    override fun populate(activity: FragmentActivity, screenNavigation: NavigationStackManager) {
        // Every stack action adds its screen under the same BOTTOM_ID operation name.
        screenNavigation.changeView(BOTTOM_ID) {
            add { createScreen(activity) }
        }
    }

    companion object {
        /**
         * TalnolorApp receives intents built from these values, so changing them changes what it must
         * read.
         */
        const val BOTTOM_ID = "bottom"
        const val ACTION_SHOW_STACK = "ACTION_SHOW_STACK"
        const val EXTRA_STACK = "EXTRA_STACK"
    }
}
