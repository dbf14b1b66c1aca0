package talnolor

import android.content.Context
import de.talnolor.data.request.stationtable.HciStationTableRepository
import de.talnolor.data.request.stationtable.StationTableRepository

/**
 * The station table repository the departure widget asks (`StationTableRepositoryProvider.of(context)`). The
 * journey-planner (HCI) repository, as the app's own station table loader uses.
 */
object StationTableRepositoryProvider {
    fun of(context: Context): StationTableRepository = HciStationTableRepository(context)
}
