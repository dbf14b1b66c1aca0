/*
 * Stack navigation action tagged "kidsapp_conn_options" with the settings title and icon. Its
 * screen is a ConnectionOptionsFragment scoped to SettingsViewModel.Scope.CurrentGlobalRequest.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.ConnectionOptionsFragment
import talnolor.TalnolorViewFragment
import talnolor.SettingsViewModel

object KidsConnectionOptions :
    StackNavigationAction(
        "kidsapp_conn_options",
        R.string.haf_nav_title_settings,
        R.drawable.haf_menu_settings
    ) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return ConnectionOptionsFragment.newInstance(SettingsViewModel.Scope.CurrentGlobalRequest)
    }
}
