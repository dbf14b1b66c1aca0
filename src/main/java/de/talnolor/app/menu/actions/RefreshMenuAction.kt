package de.talnolor.app.menu.actions

import de.talnolor.android.R
import talnolor.ActionMenuItem

/**
 * The toolbar's "Refresh" action of a screen that reloads its content: placed at [priority] in the menu, it runs
 * [refresh] when selected.
 */
class RefreshMenuAction(priority: Int, private val refresh: Runnable) : ActionMenuItem(R.string.haf_refresh) {
    init {
        setPriority(priority)
    }

    override fun execute() {
        refresh.run()
    }
}
