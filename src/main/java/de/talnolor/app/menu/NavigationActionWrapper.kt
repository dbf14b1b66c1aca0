package de.talnolor.app.menu

import de.talnolor.app.menu.navigationactions.MoreScreenAction

/**
 * Lists a menu [action] on the More screen: the entry is that action (its tag, title, icon, key, badge and what it
 * runs); a subclass gives the screen the More screen shows for it ([MoreScreenAction.createScreen]).
 */
open class NavigationActionWrapper(private val action: NavigationAction) : NavigationAction by action, MoreScreenAction
