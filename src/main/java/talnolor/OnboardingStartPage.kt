package talnolor

import de.talnolor.android.R

/**
 * The first page of the kids' onboarding.
 */
class OnboardingStartPage(fragment: TalnolorViewFragment) :
    OnboardingLayoutPage(fragment, R.layout.haf_view_kidsapp_onboarding_page_start)
