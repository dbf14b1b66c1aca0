package talnolor

import androidx.annotation.LayoutRes
import com.miravex.rmv30.ui.onboarding.OnboardingStep

/**
 * One onboarding page: its step, which gives the illustration and the place in the progress bar,
 * and the layout of the page's own content.
 */
class OnboardingContentPage(val type: OnboardingContentType, @LayoutRes val layout: Int)

/**
 * The onboarding steps under the names the pages use.
 */
typealias OnboardingContentType = OnboardingStep
typealias OnboardingContentBinding = OnboardingContentPage
