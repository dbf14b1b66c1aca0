/*
 * Base for navigation actions that keep tag, title, icon and key as constructor properties. Icon
 * defaults to 0 and key to null.
 */
package de.talnolor.app.menu.navigationactions

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.app.menu.NavigationAction

abstract class DefaultNavigationAction(
        override val tag: String,
        @StringRes override val title: Int,
        @DrawableRes override val icon: Int = 0,
        override val key: String? = null) : NavigationAction {

    /**
     * Always false here, so subclasses show no badge unless they override this.
     */
    override val hasBadge: Boolean
        get() = false
}
