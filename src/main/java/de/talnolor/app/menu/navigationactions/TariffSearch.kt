/*
 * Tariff search stack entry with no additional tag and no more-screen listing. Each screen gets a
 * filter wrapped from the TARIFF_SEARCH_DEFAULT_FILTERSTRING config entry.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.AppConfig2
import talnolor.TalnolorViewFragment
import talnolor.TariffFilterString
import talnolor.TariffSearchScreen

object TariffSearch : StackNavigationAction(
    "tariffsearch",
    R.string.haf_nav_title_tariffsearch,
    R.drawable.haf_menu_tickets
) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return TariffSearchScreen().apply {
            // The config default is null, so without that entry TariffFilterString is built from
            // null.
            filter = TariffFilterString(
                AppConfig2.getInstance().getStringWithDefault("TARIFF_SEARCH_DEFAULT_FILTERSTRING", null)
            )
        }
    }
}
