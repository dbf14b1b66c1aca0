package talnolor

import android.content.Context
import de.talnolor.app.menu.navigationactions.StackNavigationAction
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.ui.takemethere.view.TakeMeThereItemView

/**
 * Opens the take-me-there editor (its stack, tagged "editTakeMe") when a take-me-there entry asks to be edited: an
 * entry that is not complete yet, or one long-pressed.
 */
class TakeMeThereHelper(private val context: Context) : TakeMeThereItemView.EditItemClickListener {
    override fun onEditRequested(candidate: SmartLocationCandidate) {
        StackNavigationAction.startStack(context, EDITOR_STACK_TAG)
    }

    companion object {
        const val EDITOR_STACK_TAG = "editTakeMe"
    }
}
