package de.talnolor.app.menu

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of the library's navigation menus (drawer, bottom bar, more screen), found by its tag.
 */
interface NavigationAction {
    val tag: String

    @get:StringRes
    val title: Int

    @get:DrawableRes
    val icon: Int

    /** Key of the entry in the menu configuration, if it has one. */
    val key: String?

    val hasBadge: Boolean

    /** Runs the entry from the given activity: opens its screen, dialog or page. */
    fun execute(activity: Activity)
}
