/*
 * Reports whether any item in any group of the built more-screen menu carries the given action.
 */
package de.talnolor.utils

import de.talnolor.app.menu.buildMoreScreenItems
import de.talnolor.app.menu.navigationactions.MoreScreenAction

fun isScreenConfiguredInMoreScreen(action: MoreScreenAction) =
    buildMoreScreenItems()
        .asSequence()
        .flatMap { it.itemList }
        .any { it.action == action }
