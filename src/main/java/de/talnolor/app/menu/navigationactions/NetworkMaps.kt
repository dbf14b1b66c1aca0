/*
 * Reuses BaseNetworkMapAction's screen and also lists the entry on the more screen.
 */
package de.talnolor.app.menu.navigationactions

import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import talnolor.TalnolorViewFragment

object NetworkMaps : BaseNetworkMapAction(
    "networkmaps",
    R.string.haf_nav_title_network_map,
    R.drawable.haf_menu_netzplan,
    "networkmaps",
    "NETWORKMAP_GROUP_FILTER_NET",
    true
), MoreScreenAction {

    /**
     * Both supertypes provide a createScreen body, so Kotlin requires this override, and it picks
     * the base class's.
     */
    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment = super<BaseNetworkMapAction>.createScreen(activity)
}
