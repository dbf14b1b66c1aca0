/*
 * Builds the live data behind one station board screen from a Bundle of arguments. The constructor
 * reads display flags and serialized request parameters from the bundle. It then chains LiveData
 * so that the mode picks one of two facade inputs, whose table feeds a product-flag count, an
 * emptiness check and a single StationBoardPresenter that is changed in place and emitted again.
 * The position lookup and loadLocations also write to that presenter, and loadLocations sets the
 * location flag that tableResult combines with the table. Factory.create gets instances keyed by a
 * scope name stored in the screen's arguments.
 */
package haf

import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import de.talnolor.data.Journey
import de.talnolor.data.Location
import de.talnolor.data.StationTable
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.positioning.GeoPositioning
import de.talnolor.ui.view.OptionDescriptionView
import de.talnolor.utils.SimpleCurrentPositionResolver
import de.talnolor.utils.StationTableOptionDescriptionProvider
import de.talnolor.utils.livedata.SharedPreferenceLiveData
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.viewmodel.BundledAndroidViewModel
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.CompletableDeferred
import de.talnolor.utils.entries
import androidx.lifecycle.viewModelScope
import talnolor.BaseFragment2
import talnolor.IconRepository
import talnolor.LoadLocationsCoroutine
import talnolor.MessageLevel
import talnolor.SettableLiveData
import talnolor.StationBoardPresenter
import talnolor.StationTableFacade
import talnolor.TariffMessageGroup
import talnolor.ValueExtractor
import talnolor.ViewModelProviderHelper

/**
 * The board's table reaches the presenter only through modeInput and the facade input it selects,
 * and callers write both of them.
 */
class StationTableViewModel(application: Application, bundle: Bundle) : BundledAndroidViewModel(application, bundle) {

    val headerVisible = SettableLiveData(false)

    val countdownEnabled: SettableLiveData<Boolean>

    val groupedEnabled: SettableLiveData<Boolean>

    val offlineOnly: Boolean

    val requestParams: TalnolorStationTableRequestParams

    val departureSource = SettableLiveData<StationTableFacade?>()

    val infoSourceInput = SettableLiveData<StationTableFacade?>()

    val modeInput = SettableLiveData<MessageLevel?>()

    /**
     * Same object as modeInput under a second name; page, locationSource, headerVisibleSource,
     * countdownSource and groupedSource are aliases in the same way.
     */
    val mode: SettableLiveData<MessageLevel?> = modeInput

    /**
     * Copied from requestParams and may be null.
     */
    val journey: Journey?

    private var startLocation: Location

    val selectedLocation = SettableLiveData(false)

    val locationSource = selectedLocation

    val presenter: StationBoardPresenter

    val maxCount: LiveData<Int>

    val pageInput = SettableLiveData<Int>()

    val page: SettableLiveData<Int> = pageInput

    val hasEntries: LiveData<Boolean>

    val headerVisibleSource = headerVisible

    val countdownSource: SettableLiveData<Boolean>

    val groupedSource: SettableLiveData<Boolean>

    val positionFlow: LiveData<GeoPoint?>

    val tableResult: LiveData<StationBoardPresenter>

    val typeFilterResult: LiveData<Boolean>

    val descriptionText: LiveData<CharSequence?>

    val descriptionVisible: LiveData<Boolean>

    object NonStationTypeFilter : Function1<StationBoardPresenter, Boolean> {
        override fun invoke(presenter: StationBoardPresenter): Boolean {
            return presenter.location.type != 99
        }
    }

    init {
        // A bundle argument takes precedence over the stored preference; both flags use the
        // preferences file stboardmodus with MainConfig values as the defaults.
        if (bundle.containsKey("ARG_COUNTDOWN_ENABLED")) {
            countdownEnabled = SettableLiveData(bundle.getBoolean("ARG_COUNTDOWN_ENABLED", false))
        } else {
            countdownEnabled = SharedPreferenceLiveData.getBooleanLiveData(
                application.getSharedPreferences("stboardmodus", 0),
                "countdownMode",
                MainConfig.getInstance().isCountdownOnByDefault
            )
        }

        if (bundle.containsKey("ARG_GROUPED_ENABLED")) {
            groupedEnabled = SettableLiveData(bundle.getBoolean("ARG_GROUPED_ENABLED", false))
        } else {
            groupedEnabled = SharedPreferenceLiveData.getBooleanLiveData(
                application.getSharedPreferences("stboardmodus", 0),
                "groupMode",
                MainConfig.getInstance().isGroupedDeparturesByDefault
            )
        }

        offlineOnly = bundle.getBoolean("ARG_OFFLINE_ONLY_REQUEST", false)

        // The bundle must carry valid station table parameters, because the cast fails when
        // deserialization returns null or another type.
        requestParams = TalnolorRequestParams.deserializeAs(
            TalnolorStationTableRequestParams::class.java,
            bundle.getString("ARG_REQUEST_PARAMS")
        ) as TalnolorStationTableRequestParams

        // the departures tab reads the departures facade (infoSourceInput), the arrivals tab the
        // arrivals facade (departureSource)
        val infoSource = modeInput.switchMap {
            // Any other mode, INFO included, gives a constant null table, which clears the
            // presenter's header groups in tableResult.
            when {
                it == MessageLevel.DEPARTURE -> infoSourceInput.switchMap(ValueExtractor)
                it == MessageLevel.ARRIVAL -> departureSource.switchMap(ValueExtractor)
                else -> SettableLiveData<StationTable?>(null)
            }
        }

        // Here any other mode returns null, which detaches the description chain from both
        // facades, so the description keeps its last value.
        val infoWithDescriptionSource = modeInput.switchMap {
            when {
                it == MessageLevel.DEPARTURE -> infoSourceInput
                it == MessageLevel.ARRIVAL -> departureSource
                else -> null
            }
        }

        journey = requestParams.journey
        // startLocation stays as given for getStartLocation, while tableResult and loadLocations
        // may later replace the presenter's location.
        startLocation = requestParams.startLocation
        presenter = StationBoardPresenter(
            getApplication(),
            startLocation
        )

        // With filter data FIXED the count is Int.MAX_VALUE. Otherwise it is the OR of the product
        // classes in the current table: entries of class 1 and 4 give 5, and a null or empty table
        // gives 0.
        maxCount = if ("FIXED" == productFilterDataKey) SettableLiveData(Int.MAX_VALUE) else infoSource.map(
            ProductFlagsMapper
        )

        // Only filter type BAR computes this and any other type leaves it false. Under FIXED,
        // maxCount is positive, so the result reduces to whether the table has entries.
        hasEntries = if ("BAR" == productFilterTypeKey) multiMapLiveData(maxCount, infoSource, HasStopsPredicate) else SettableLiveData(false)

        countdownSource = countdownEnabled

        groupedSource = groupedEnabled

        // The liveData builder starts this block when the result first gets an active observer;
        // the deferred turns the resolver's callback into a suspend point.
        positionFlow = liveData {
            val lastPosition = CompletableDeferred<GeoPoint?>()
            SimpleCurrentPositionResolver(getApplication())
                .getLastPosition { positioning: GeoPositioning? ->
                    lastPosition.complete(positioning?.point)
                }
            val point = lastPosition.await()
            // A missing fix still emits null but leaves the presenter's earlier position as it
            // was.
            point?.let {
                presenter.position = point
            }
            // Runs in the liveData block after the callback, so it comes after the
            // presenter update.
            emit(point)
        }

        // Returns the same presenter each time, changed in place, so observers get one object
        // whose fields differ between emissions.
        tableResult = multiMapLiveData(infoSource, locationSource)
            { stationTableResult: StationTable?, locationResult: Boolean? ->
                if (stationTableResult == null) {
                    presenter.secondaryGroup = null
                    presenter.tariffGroup = null
                } else {
                    // Any non-null table, even an empty one, gets a tariff header group built from
                    // the StationBoardHeaderInfo container.
                    val tariffMessageProvider = IconRepository.forContext(presenter.context)
                    presenter.tariffGroup = TariffMessageGroup(
                        presenter.context,
                        tariffMessageProvider.getMessageContainer("StationBoardHeaderInfo"),
                        stationTableResult
                    )
                    presenter.secondaryGroup = null
                }

                val type = presenter.location.type
                // For a location of type 99 the board takes the stop of the first entry as its
                // location; a null or empty table leaves the location unchanged.
                if (type == 99) {
                    if (stationTableResult != null && stationTableResult.size() > 0) {
                        val stop = stationTableResult[0].stop
                        presenter.locationData.value = stop.location
                    }
                }

                // Identity comparison with INFO; a null mode counts as not being info mode.
                presenter.isNotInfoMode = modeInput.value !== MessageLevel.INFO
                presenter
            }

        // True unless the presenter's location has type 99.
        typeFilterResult = tableResult.map(NonStationTypeFilter)

        // A null facade, or one without request params, gives a null provider, and both mappers
        // below still receive it.
        val masterDescriptionProviderSource: LiveData<StationTableOptionDescriptionProvider?> =
            infoWithDescriptionSource.map(
                DescriptionProviderMapper(application)
            )
        descriptionText = masterDescriptionProviderSource.map(
            DescriptionTextMapper(application)
        )
        descriptionVisible = masterDescriptionProviderSource.map(
            NoDescriptionPredicate
        )
    }

    fun getStartLocation(): Location {
        return startLocation
    }

    /**
     * Only loadLocations writes this flag.
     */
    private val locationLoading = SettableLiveData(false)

    /** True while [loadLocations] asks the server for the board's location. */
    val progressVisible: LiveData<Boolean> = locationLoading

    /**
     * Asks the journey-planner server again for the board's location (LOC_DETAILS, with its attributes and info
     * texts); an updated form becomes the head's location, and the location flag tells [tableResult] to show it.
     */
    suspend fun loadLocations() {
        locationLoading.value = true
        val location = presenter.location
        val key = location.createKey()
        if (key != null) {
            // Only the result whose key equals the requested key is used. If none matches, the
            // presenter keeps its current location.
            val revitalised = LoadLocationsCoroutine(getApplication(), mapOf(key to location), null).invoke(viewModelScope)
            revitalised.firstOrNull { it.key == key }?.location?.let { presenter.locationData.value = it }
        }
        // The flag is set even when the location has no key and no request was made, so
        // tableResult is still fed a new location value.
        selectedLocation.value = true
        locationLoading.value = false
    }

    object ProductFlagsMapper : Function1<StationTable?, Int> {
        override fun invoke(table: StationTable?): Int {
            var productFlags = 0

            if (table != null) {
                val entries = table.entries()
                if (entries != null) {
                    for (e in entries) {
                        // Because of the bitwise OR, repeated product classes add nothing; the
                        // result holds each class present once.
                        productFlags = productFlags or e.journey.product.productClass
                    }
                }
            }

            return productFlags
        }
    }

    object HasStopsPredicate : Function2<Int?, StationTable?, Boolean> {
        override fun invoke(maxFlags: Int?, entries: StationTable?): Boolean {
            // Stays false until both the count and the table have values; a count of 0 means no
            // entry had a product class bit.
            if (maxFlags == null || entries == null) {
                return false
            }

            return maxFlags > 0 && entries.size() > 0
        }
    }

    class DescriptionProviderMapper(
        private val application: Application
    ) : Function1<StationTableFacade?, StationTableOptionDescriptionProvider?> {
        override fun invoke(facade: StationTableFacade?): StationTableOptionDescriptionProvider? {
            val params = facade?.requestParams
            if (params != null) {
                return StationTableOptionDescriptionProvider(application, params)
            }

            return null
        }
    }

    class DescriptionTextMapper(
        private val application: Application,
    ) : Function1<StationTableOptionDescriptionProvider?, CharSequence?> {
        override fun invoke(provider: StationTableOptionDescriptionProvider?): CharSequence? {
            return OptionDescriptionView.getDisplayDescription(provider, application.resources)
        }
    }

    object NoDescriptionPredicate : Function1<StationTableOptionDescriptionProvider?, Boolean> {
        override fun invoke(provider: StationTableOptionDescriptionProvider?): Boolean {
            // True exactly when getDescriptionVisibility reports 0 for the provider, including a
            // null provider.
            return OptionDescriptionView.getDescriptionVisibility(provider) == 0
        }
    }

    /**
     * The class only carries the static create method and, being abstract, is never instantiated
     * itself.
     */
    abstract class Factory {
        companion object {
            @JvmStatic
            fun create(
                activity: FragmentActivity,
                screen: BaseFragment2
            ): StationTableViewModel {
                val factory: ViewModelProvider.Factory
                val application: Application
                val args = screen.requireArguments()
                // The scope name is written back into the screen's arguments, so a recreated
                // screen with the same arguments resolves to the same scoped owner and view model.
                var name = args.getString("ScopedViewModels.scopeName")

                if (name == null) {
                    name = Integer.toHexString(System.identityHashCode(screen))
                    args.putString("ScopedViewModels.scopeName", name)
                }

                val owner = ViewModelProviderHelper.scopedOwner(activity, screen, name)
                application = activity.application
                // The same args bundle, now holding the scope name, is the bundle the view model's
                // constructor reads.
                factory = BundledAndroidViewModelFactory(application, args)

                // ViewModelProvider returns the existing instance for this owner if one exists, so
                // the factory and the init block run only on first creation.
                return ViewModelProvider(owner, factory).get(
                    StationTableViewModel::class.java
                )
            }
        }
    }

    fun setPage(page: Int) {
        // page is the same LiveData, so observers of page receive this value.
        pageInput.value = page
    }

    /**
     * Read from MainConfig when the companion is first initialized, before any init block uses
     * them; a null key matches neither FIXED nor BAR.
     */
    companion object {
        val productFilterTypeKey: String? =
            MainConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_TYPE")
        val productFilterDataKey: String? =
            MainConfig.getInstance().getString("STATION_TABLE_PRODUCT_FILTER_DATA")
    }
}
