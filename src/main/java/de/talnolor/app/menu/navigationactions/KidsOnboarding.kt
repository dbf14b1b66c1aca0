/*
 * Stack navigation action tagged "kidsapp_onboarding" that reuses the planner title and icon and
 * returns an OnboardingFragment.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.OnboardingFragment

object KidsOnboarding : StackNavigationAction("kidsapp_onboarding", R.string.haf_nav_title_planner, R.drawable.haf_menu_planner) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return OnboardingFragment()
    }
}
