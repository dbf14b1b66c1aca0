/*
 * Adapts the smart-location contact handler to kids' favorite locations. The constructor builds a
 * location search and an icon picker, each under its own key derived from the given scope, and
 * passes them to the base class. The overrides supply the string resources for the leave-or-stay
 * confirmation and for the delete prompt that names the current candidate.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.utils.TalnolorTextUtils

class KidsFavoriteEditor(
    talnolorView: TalnolorViewFragment,
    activityResultLauncher: PermissionLauncher,
    talnolorViewNavigation: ViewNavigation,
    viewModel: FavoriteLocationViewModel2,
    scope: String,
    activityResultCaller: ResultCaller
) : SmartLocationContactHandler(
    talnolorView.requireContext(),
    activityResultLauncher,
    viewModel,
    PickerFactories.createLocationSearch(talnolorViewNavigation, talnolorView, "$scope.locationSearch"),
    PickerFactories.createIconPickerFactory(talnolorViewNavigation, talnolorView, "$scope.iconPicker").create(talnolorView.requireContext(), activityResultCaller),
    activityResultCaller
) {
    override fun getTitleRes(): Int {
        return R.string.haf_kids_stay
    }

    override fun getYesRes(): Int {
        return R.string.haf_kids_leave
    }

    override fun getQuestionRes(): Int {
        return R.string.haf_kids_favorite_edit_confirm_cancel
    }

    override fun getNoRes(): Int {
        return R.string.haf_cancel
    }

    override fun getConfirmYesRes(): Int {
        return R.string.haf_delete
    }

    override fun getDeleteMessage(): CharSequence {
        // A missing candidate, or one that is not a SmartLocationCandidate, gives an empty title,
        // so the delete prompt still renders.
        val title = (viewModel.candidateData.value as? SmartLocationCandidate)?.title ?: ""
        // The title is wrapped in strong tags and parsed as HTML so it shows in bold; a null parse
        // result becomes an empty string.
        val html = "<strong>$title</strong>"
        val text = context.getString(R.string.haf_kids_favorite_edit_confirm_delete, html)
        return TalnolorTextUtils.fromHtml(text) ?: ""
    }
}
