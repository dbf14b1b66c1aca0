package talnolor

import androidx.core.os.bundleOf
import de.talnolor.data.Location
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.trm.TrmScreenName

/**
 * Opens a stop's overview ([StationTableOverviewFragment]): its departures, arrivals and information tabs, as a
 * [StopEventBuilder] lists them, for a station table request.
 */
object StopActionHandler {

    /**
     * The overview for [params]. Without a [builder] it shows every tab, the request's direction (departures or
     * arrivals) first. [disableTrm] keeps the screen from showing its TRM; [offlineOnly] asks for offline data only.
     */
    @JvmStatic
    fun createScreen(
        builder: StopEventBuilder?,
        params: TalnolorStationTableRequestParams,
        disableTrm: Boolean,
        offlineOnly: Boolean?,
    ): StationTableOverviewFragment {
        val tabs = builder ?: StopEventBuilder(null, if (params.isDeparture) MessageLevel.DEPARTURE else MessageLevel.ARRIVAL)
        return StationTableOverviewFragment().apply {
            arguments = bundleOf(
                "ARG_TABS" to tabs,
                "ARG_REQUEST_PARAMS" to params.serialize(),
                "ARG_OFFLINE_ONLY_REQUEST" to (offlineOnly == true),
                "ARGS_TRM_NAME" to TrmScreenName.DEPARTURE_RESULTS.name,
                "TalnolorView.ARG_DISABLE_TRM" to disableTrm,
            )
        }
    }

    /** Shows the overview for [params] on [navigation]. */
    @JvmStatic
    fun open(
        navigation: ViewNavigation,
        builder: StopEventBuilder?,
        params: TalnolorStationTableRequestParams,
        disableTrm: Boolean,
        offlineOnly: Boolean?,
    ) {
        navigation.changeView(createScreen(builder, params, disableTrm, offlineOnly), 7)
    }

    /** Shows the overview of [location]'s departures at [date] (null: now) on [navigation]. */
    @JvmStatic
    fun configure(navigation: ViewNavigation, builder: StopEventBuilder, location: Location, date: MyCalendar?) {
        open(navigation, builder, TalnolorStationTableRequestParams(location, date, true), false, false)
    }
}
