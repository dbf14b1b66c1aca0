package de.talnolor.app.menu

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.util.ArrayList

/**
 * Collects the entries of one of the library's navigation menus (bottom bar, side drawer, the home screen's
 * shortcuts) while it is configured (see MenuConfig.kt). Entries keep the order of the calls: each one's
 * [BaseEntryBuilder.priority] is its position unless configured otherwise.
 */
class NavigationMenuBuilder {
    private val itemList = ArrayList<BaseEntryBuilder>()
    val items: List<BaseEntryBuilder> get() = itemList

    /** Adds [action]; its title and icon are the action's own unless [configure] sets others. */
    fun action(action: NavigationAction, configure: ActionBuilder.() -> Unit = {}) {
        itemList += ActionBuilder(action, itemList.size).apply(configure)
    }

    /** One entry of the menu while it is configured, found by its [tag]. */
    abstract class BaseEntryBuilder(val tag: String, var priority: Int)

    /**
     * An entry that runs [action]. A text colour or background left at 0 takes the menu's own.
     */
    class ActionBuilder internal constructor(val action: NavigationAction, priority: Int) :
        BaseEntryBuilder(action.tag, priority) {
        @StringRes
        var title: Int = action.title

        @DrawableRes
        var icon: Int = action.icon

        @ColorRes
        var textColor: Int = 0

        @DrawableRes
        var background: Int = 0

        /** The title's string resource; an entry without one has nothing to show. */
        @StringRes
        fun requireTitle(): Int {
            check(title != 0) { "Menu entry $tag has no title" }
            return title
        }
    }
}
