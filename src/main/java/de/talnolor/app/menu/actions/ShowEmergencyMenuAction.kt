package de.talnolor.app.menu.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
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
        val context = context()
        val intent = Intent()
            .setClassName(context, "de.talnolor.main.TalnolorApp")
            .setAction(StackNavigationAction.ACTION_SHOW_STACK)
            .putExtra(StackNavigationAction.EXTRA_STACK, STACK_TAG)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    companion object {
        /** The tag of the emergency contacts' stack action. */
        const val STACK_TAG = "emergency_contacts"
    }
}
