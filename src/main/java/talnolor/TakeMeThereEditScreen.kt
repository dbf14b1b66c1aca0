package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.ui.takemethere.view.TakeMeThereView

/**
 * The take-me-there editor, the screen of the stack tagged "editTakeMe" ([TakeMeThereHelper]): the take-me-there
 * entries with the empty one that adds an entry; a tapped or long-pressed entry is edited in the quick-access dialog.
 */
class TakeMeThereEditScreen : TalnolorViewFragment() {

    init {
        setTitle(R.string.haf_nav_title_edit_take_me)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TakeMeThereView(inflater.context, null).apply {
            setListener({ _, candidate -> edit(candidate) }, { edit(it) }, TakeMeThereHelper.EDITOR_STACK_TAG)
        }

    private fun edit(candidate: SmartLocationCandidate) {
        FavoriteLocationUtils.showQuickAccessDialog(candidate, requireContext())
    }
}
