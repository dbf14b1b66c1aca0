package de.talnolor.app.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * One entry of a More-screen group while it is configured: either an [action] or an app, named by the config key
 * [appId] under which the app's link stands. A title or icon left at 0 takes the action's own (see
 * buildMoreScreenItems).
 */
class MoreScreenItemBuilder internal constructor(
    val action: MoreScreenAction? = null,
    appIdKey: String? = null,
) {
    val appId: String? = appIdKey

    @StringRes
    var title: Int = 0

    @StringRes
    var description: Int = 0

    @DrawableRes
    var icon: Int = 0
}
