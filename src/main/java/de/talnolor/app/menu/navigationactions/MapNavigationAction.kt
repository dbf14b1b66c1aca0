/*
 * A stack action whose screen is a map built from a configuration string fixed at construction;
 * the class is open, so other actions can reuse it with their own configuration.
 */
package de.talnolor.app.menu.navigationactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import de.talnolor.map.screen.MapScreen
import talnolor.TalnolorViewFragment
import talnolor.create

open class MapNavigationAction(
    tag: String,
    @StringRes titleId: Int,
    @DrawableRes iconId: Int,
    key: String? = null,
    private val mapConfiguration: String,
) : StackNavigationAction(tag, titleId, iconId, key) {

    /**
     * Every call builds a new MapScreen from the same stored configuration.
     */
    override fun createScreen(activity: FragmentActivity): TalnolorViewFragment {
        return MapScreen.create(mapConfiguration, true, 0)
    }

}
