/*
 * Collects a group's entries in call order. An entry is built either from a MoreScreenAction or
 * from an app id key alone, and its optional configure block runs before the entry is stored.
 */
package de.talnolor.app.menu

import androidx.annotation.StringRes
import de.talnolor.app.menu.navigationactions.MoreScreenAction
import java.util.ArrayList

class MoreScreenGroupBuilder internal constructor(@StringRes val title: Int) {
    private val entryList = ArrayList<MoreScreenItemBuilder>()
    val entries: List<MoreScreenItemBuilder> get() = entryList

    fun action(
        action: MoreScreenAction,
        configure: MoreScreenItemBuilder.() -> Unit = {}
    ) {
        entryList += MoreScreenItemBuilder(action).apply(configure)
    }

    /**
     * App entries carry only the key and no action.
     */
    fun app(appIdKey: String, configure: MoreScreenItemBuilder.() -> Unit = {}) {
        entryList += MoreScreenItemBuilder(appIdKey = appIdKey).apply(configure)
    }
}
