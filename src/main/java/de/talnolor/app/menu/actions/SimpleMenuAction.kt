package de.talnolor.app.menu.actions

import talnolor.ActionMenuItem

/**
 * A menu action that runs the given runnable; its id is also its first title resource.
 */
class SimpleMenuAction(private val runnable: Runnable, private val id: Int) : ActionMenuItem(id) {
    override fun getItemId(): Int = id

    override fun execute() {
        runnable.run()
    }
}
