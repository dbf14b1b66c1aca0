/*
 * Supplies an about entry for the more screen with a fixed title and icon, an empty tag, a null
 * key and no badge. Running the action does nothing; showing it builds a new AppInfoScreen.
 */
package de.talnolor.app.menu

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.app.menu.navigationactions.MoreScreenAction
import talnolor.AppInfoScreen

object AppInfo : MoreScreenAction {
    override val tag = ""
    private val titleRes = R.string.haf_settings_about
    private val iconRes = R.drawable.haf_menu_info_inactive

    override fun execute(activity: Activity) {
        // No action
    }

    override val title: Int get() = titleRes
    override val icon: Int get() = iconRes
    override val hasBadge: Boolean get() = false
    override val key: String? get() = null

    override fun createScreen(activity: FragmentActivity): AppInfoScreen {
        return AppInfoScreen()
    }
}
