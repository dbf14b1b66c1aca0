package talnolor

import android.content.Context
import de.talnolor.data.Location

/**
 * The head of a station board: its location, with the board's header messages ([tariffGroup], shown above the
 * board's tabs except on the info tab, which lists the location's messages itself) and further messages
 * ([secondaryGroup]) beneath it.
 */
class StationBoardPresenter(context: Context, location: Location) : LocationItem(context, location) {
    var tariffGroup: TariffMessageGroup? = null
    var secondaryGroup: TariffMessageGroup? = null
    var isNotInfoMode = true

    override val secondaryAction: ListViewAdapter?
        get() = tariffGroup.takeIf { isNotInfoMode }

    override val primaryAction: ListViewAdapter?
        get() = secondaryGroup
}
