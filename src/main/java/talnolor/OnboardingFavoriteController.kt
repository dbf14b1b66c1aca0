package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.SmartLocationResourceProvider
import de.talnolor.data.history.putSmartLocationCandidate
import de.talnolor.ui.takemethere.view.TakeMeThereItemView

/**
 * An onboarding page for one of the kids' take-me-there favourites ([page]: the home, the first of the template
 * items, or a new favourite): it shows the item, and a tap opens the kids' favourite editor for it as a quick-access
 * entry.
 */
class OnboardingFavoriteController(
    fragment: TalnolorViewFragment,
    private val viewNavigation: ViewNavigation,
    private val page: Page
) : BaseOnboardingPage(fragment) {

    sealed class Page {
        object HomePage : Page()
        object FavoritePage : Page()
    }

    private fun candidate(): SmartLocationCandidate = when (page) {
        Page.HomePage -> SmartLocationResourceProvider(fragment.requireContext()).templateItems?.firstOrNull()
        Page.FavoritePage -> null
    } ?: SmartLocationCandidate.empty

    override fun createView(viewGroup: ViewGroup): View {
        val candidate = candidate()
        val context = fragment.requireContext()
        return TakeMeThereItemView.create(context, candidate, null, ContextCompat.getColor(context, R.color.haf_text_normal), false)
            .apply { setOnClickListener { openEditor(candidate) } }
    }

    private fun openEditor(candidate: SmartLocationCandidate) {
        val editor = TakeMeThereFragment()
        editor.arguments = bundleOf("FavoriteLocationViewModel.quickAccess" to true)
            .putSmartLocationCandidate("FavoriteLocationViewModel.originalLocation", candidate)
        viewNavigation.changeView(editor, 7)
    }
}
