/*
 * Stack navigation action whose screen is a NetworkMapFragment. The group prefix comes from the
 * AppConfig string stored under groupFilterKey, and the showGroupKey flag is passed through
 * unchanged. Both values reach the fragment as bundle arguments.
 */
package de.talnolor.app.menu.navigationactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import talnolor.AppConfig
import talnolor.TalnolorViewFragment
import talnolor.NetworkMapFragment

open class BaseNetworkMapAction(tag: String, @StringRes title: Int, @DrawableRes icon: Int, key: String? = null, private val groupFilterKey: String, val showGroupKey: Boolean) :
        StackNavigationAction(tag, title, icon, key) {

    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        // The default is null, so a missing config entry puts a null prefix into the bundle.
        val groupPrefix = AppConfig.instance.getStringWithDefault(groupFilterKey, null)
        val showGroupKey = showGroupKey
        return NetworkMapFragment().apply {
            // The fragment receives both values as arguments under these two literal keys.
            arguments = bundleOf("EXTRA_GROUP_PREFIX" to groupPrefix, "EXTRA_SHOW_GROUPKEY" to showGroupKey)
        }
    }
}
