package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.data.history.asSmart
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.StationTableOptionDescriptionProvider

/**
 * Feeds the station table request form from its request ([paramsData]): the station's name and spoken description,
 * the now button, the description of the options set and whether any are, with the focus the form moves between
 * its station input and nearby button. Texts come from [factory]'s context.
 */
class StationRequestViewModel(
    paramsData: LiveData<TalnolorStationTableRequestParams>,
    factory: TalnolorViewModelFactory,
) {
    private val context = factory.context

    /** The station's title (its alias when it has one), null while no station is set. */
    val stationName: LiveData<String?> = paramsData.map { it.startLocation?.asSmart()?.title }

    /** The station input as a screen reader tells it: departures or arrivals of the station, else its hint. */
    val stationDescription: LiveData<String?> = paramsData.map { params ->
        val title = params.startLocation?.asSmart()?.title
        when {
            title == null && AppConfig.getInstance().isMultiStationTableEnabled ->
                context.getString(R.string.haf_hint_station_multi_departure)
            title == null -> context.getString(R.string.haf_hint_station)
            params.isDeparture -> context.getString(R.string.haf_descr_departure_station, title)
            else -> context.getString(R.string.haf_descr_arrival_station, title)
        }
    }

    val stationInputFocused = MutableLiveData<Boolean?>()
    val nearbyButtonFocused = MutableLiveData<Boolean?>()

    /** The now button shows while the request has a date of its own (and REQUEST_NOW_BUTTON_SHOW is on). */
    val nowButtonVisible: LiveData<Boolean> = paramsData.map {
        AppConfig.getInstance().getBoolean("REQUEST_NOW_BUTTON_SHOW", true) && it.date != null
    }

    /** The options set, as the options description shows them. */
    val optionDescription: LiveData<String> = paramsData.map {
        OptionDescriptionView.getDisplayDescription(
            StationTableOptionDescriptionProvider(context, it), context.resources
        ).toString()
    }

    /** Whether any option is described. */
    val optionDescriptionVisible: LiveData<Boolean> = paramsData.map {
        !StationTableOptionDescriptionProvider(context, it).optionsDescription.isNullOrEmpty()
    }

    /** Whether options beyond the products shown anyway are set. */
    val advancedOptionsSet: LiveData<Boolean> = paramsData.map {
        StationTableOptionDescriptionProvider(context, it).apply { setAlwaysShowProducts(false) }
            .optionsDescription.isNullOrEmpty().not()
    }
}
