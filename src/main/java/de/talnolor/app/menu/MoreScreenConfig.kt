package de.talnolor.app.menu

import de.talnolor.app.menu.navigationactions.Info
import de.talnolor.app.menu.navigationactions.NetworkMaps
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.Privacy
import de.talnolor.app.menu.navigationactions.SavedConnections
import de.talnolor.app.menu.navigationactions.TicketWeb

/**
 * The More screen's entries (run by [buildMoreScreenItems]): the screens of the More screen's targets
 * (`MoreScreenTargets`) whose actions are in the build, in that order, in one group without a title.
 */
fun MoreScreenBuilder.moreScreen() {
    group {
        action(SavedConnections)
        action(NetworkMaps)
        action(News)
        action(TicketWeb)
        action(Info)
        action(Privacy)
        action(MoreScreenMap)
    }
}
