package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

/**
 * One page of the kids' onboarding ([OnboardingFragment]): its view, and what it does when the user goes on.
 */
abstract class BaseOnboardingPage(val fragment: TalnolorViewFragment) {

    /** The activity the onboarding runs in. */
    val host: FragmentActivity
        get() = fragment.requireActivity()

    abstract fun createView(viewGroup: ViewGroup): View

    /** The user asked for the next page: a page that has nothing to do first goes on at once. */
    open fun onNext(nextCallback: Runnable) {
        nextCallback.run()
    }
}
