/*
 * Stack navigation action tagged "emergency_contacts" that builds a new EmergencyContactsScreen on
 * each call. It uses the helpers title and the settings icon and passes no key.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.EmergencyContactsScreen
import talnolor.TalnolorViewFragment

object EmergencyContacts :
    StackNavigationAction(
        "emergency_contacts",
        R.string.haf_nav_title_helpers,
        R.drawable.haf_menu_settings
    ) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return EmergencyContactsScreen()
    }
}
