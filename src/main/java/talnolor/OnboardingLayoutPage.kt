/*
 * Backs a plain onboarding page whose view is the given layout, inflated with the fragment's
 * context.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * An onboarding page that shows a layout.
 */
open class OnboardingLayoutPage(fragment: TalnolorViewFragment, @LayoutRes private val layout: Int) :
    BaseOnboardingPage(fragment) {

    /**
     * The view is not attached here; the pager's adapter gives it full-size layout params and adds
     * it.
     */
    override fun createView(viewGroup: ViewGroup): View =
        LayoutInflater.from(fragment.requireContext()).inflate(layout, viewGroup, false)
}
