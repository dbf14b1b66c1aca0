package talnolor

import androidx.fragment.app.Fragment

/**
 * The UI helpers of TalnolorUiUtils.kt under the object name their callers use (`TalnolorUiUtils.trackScreen(...)`);
 * each member hands over to the top-level function of that file.
 */
object TalnolorUiUtils {
    fun trackScreen(categoryName: String, screenName: String) = talnolor.trackScreen(categoryName, screenName)

    fun trackEvent(categoryName: String, eventName: String, eventAction: String) =
        talnolor.trackEvent(categoryName, eventName, eventAction)

    fun dpToPx(dp: Int): Int = dp.dpToPx

    fun dpToPxFloat(dp: Float): Float = dp.dpToPx()

    fun maybeShowStoreReview(fragment: Fragment) = fragment.maybeShowReviewPrompt()
}
