/*
 * Stack navigation action tagged "login" with icon 0 and no key that returns a new LoginScreen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment
import talnolor.LoginScreen

object Login : StackNavigationAction("login", R.string.haf_nav_title_login, 0) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return LoginScreen()
    }
}
