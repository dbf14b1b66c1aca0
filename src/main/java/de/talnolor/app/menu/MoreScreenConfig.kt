package de.talnolor.app.menu

import de.talnolor.app.menu.navigationactions.Info
import de.talnolor.app.menu.navigationactions.NetworkMaps
import de.talnolor.app.menu.navigationactions.News
import de.talnolor.app.menu.navigationactions.Privacy
import de.talnolor.app.menu.navigationactions.Push
import de.talnolor.app.menu.navigationactions.SavedConnections
import de.talnolor.app.menu.navigationactions.Settings
import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.app.menu.navigationactions.TicketWeb
import de.talnolor.app.menu.navigationactions.Tutorial

/**
 * The More screen's entries (run by [buildMoreScreenItems]): the screens of the More screen's targets
 * (`MoreScreenTargets`) in that order, all but `whatsnew`, which has no action, in one group without a title.
 */
fun MoreScreenBuilder.moreScreen() {
    group {
        action(Push)
        action(Settings)
        action(SavedConnections)
        action(StationTable)
        action(Tutorial)
        action(NetworkMaps)
        action(News)
        action(AppInfo)
        action(TicketWeb)
        action(Info)
        action(Privacy)
        action(MoreScreenMap)
    }
}
