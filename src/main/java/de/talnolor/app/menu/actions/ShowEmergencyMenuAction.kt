package de.talnolor.app.menu.actions

import android.content.Context
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import talnolor.ActionMenuItem

/**
 * The MenuAction that opens the emergency contacts (the helpers' stack) in the app's main screen; [context] gives
 * the context to start it from when the action is selected.
 */
class ShowEmergencyMenuAction(private val context: () -> Context) : ActionMenuItem(R.string.haf_nav_title_helpers) {

    init {
        setIconResId(R.drawable.haf_menu_settings)
    }

    override fun execute() {
        StackNavigationAction.startStack(context(), STACK_TAG)
    }

    companion object {
        /** The tag of the emergency contacts' stack action. */
        const val STACK_TAG = "emergency_contacts"
    }
}
