package talnolor

import android.view.Menu
import android.view.MenuItem
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * An entry of a screen's options menu (toolbar action): placed in the menu by [addToMenu] and run by [execute]
 * when its menu item is selected. Two actions are equal when they have the same item id.
 */
abstract class ActionMenuItem(@StringRes private var titleResId: Int) {
    @DrawableRes
    private var iconResId = 0
    private var priority = 0
    private var showAsActionIfRoom = true
    private var visible = true
    private var enabled = true

    /** The item this action last put into a menu; [setVisible] and [setEnabled] change it at once. */
    private var menuItem: MenuItem? = null

    /** The menu item id; by default the title resource id. */
    open fun getItemId(): Int = titleResId

    /** The order of the item in the menu. */
    open fun getPriority(): Int = priority

    /** Key of the tooltip that explains this action, or null if it has none. */
    open fun getTooltipKey(): String? = null

    abstract fun execute()

    fun setTitleResId(@StringRes titleResId: Int): ActionMenuItem {
        this.titleResId = titleResId
        return this
    }

    fun setIconResId(@DrawableRes iconResId: Int): ActionMenuItem {
        this.iconResId = iconResId
        return this
    }

    fun setPriority(priority: Int): ActionMenuItem {
        this.priority = priority
        return this
    }

    /** With false the item always goes into the overflow menu. */
    fun setShowAsActionIfRoom(showAsActionIfRoom: Boolean): ActionMenuItem {
        this.showAsActionIfRoom = showAsActionIfRoom
        return this
    }

    fun setVisible(visible: Boolean): ActionMenuItem {
        this.visible = visible
        menuItem?.isVisible = visible
        return this
    }

    fun setEnabled(enabled: Boolean): ActionMenuItem {
        this.enabled = enabled
        menuItem?.isEnabled = enabled
        return this
    }

    fun addToMenu(menu: Menu): ActionMenuItem {
        val item = if (titleResId != 0) {
            menu.add(Menu.NONE, getItemId(), getPriority(), titleResId)
        } else {
            menu.add(Menu.NONE, getItemId(), getPriority(), "")
        }
        if (iconResId != 0) {
            item.setIcon(iconResId)
        }
        item.setShowAsAction(if (showAsActionIfRoom) MenuItem.SHOW_AS_ACTION_IF_ROOM else MenuItem.SHOW_AS_ACTION_NEVER)
        item.isVisible = visible
        item.isEnabled = enabled
        menuItem = item
        return this
    }

    override fun equals(other: Any?): Boolean = other is ActionMenuItem && other.getItemId() == getItemId()

    override fun hashCode(): Int = getItemId()

    companion object {
        /** Runs the action whose id is the selected item's; returns false when none of them has it. */
        @JvmStatic
        fun runSelectedAction(actions: Collection<ActionMenuItem>, item: MenuItem): Boolean {
            val action = actions.firstOrNull { it.getItemId() == item.itemId } ?: return false
            action.execute()
            return true
        }
    }
}

/** The name the library's fragments use for [ActionMenuItem]. */
typealias MenuItem2 = ActionMenuItem
