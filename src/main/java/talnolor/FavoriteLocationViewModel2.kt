/*
 * Backs a favorite-location editor by holding an editable copy of a smart location candidate in
 * LiveData and deriving display state from it through the mapper objects. Each of updateLocation,
 * setAlias and updateQuickAccess replaces that value with a modified copy, so every mapped
 * LiveData recomputes. saveFavorite checks for duplicates and the quick-access limit, then writes
 * the result into the location history. deleteFavorite removes the favorite mark. Errors and
 * completion reach the view as one-shot events, and the factory rebuilds the constructor arguments
 * from a Bundle.
 */
package talnolor

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.history.History
import de.talnolor.data.history.SmartLocation
import de.talnolor.data.history.SmartLocationCandidate
import de.talnolor.data.history.SmartLocationCandidateImpl
import de.talnolor.data.history.getSmartLocationCandidate
import de.talnolor.utils.DateTimeUtils
import de.talnolor.resources.Text
import de.talnolor.utils.livedata.Event
import de.talnolor.utils.livedata.setEvent

open class FavoriteLocationViewModel2(
    original: SmartLocationCandidate,
    private val quickAccess: Boolean = false
) : BaseViewModel() {

    /**
     * Last saved state: it starts as the original and only a successful saveFavorite replaces it,
     * so saveFavorite compares edits against the stored favorite.
     */
    private lateinit var candidate: SmartLocationCandidate
    /**
     * Edits assign new copies instead of mutating the held object, which is what makes observers
     * of the mapped LiveData fire.
     */
    private val mutableCandidate: MutableLiveData<SmartLocationCandidateImpl?>
    val candidateData: MutableLiveData<SmartLocationCandidateImpl?>
    val alias: LiveData<String?>
    val quickAccessState: LiveData<Boolean>
    val errorEventView: MutableLiveData<Event<Text>>
    val finishEventView: MutableLiveData<Event<Unit>>
    val locationName: LiveData<String?>
    val maxPreferredStations: Int
    /**
     * Read from History at construction, then kept current by saveFavorite and deleteFavorite.
     */
    var isFavorite: Boolean
        private set
    private val contactImportEnabled: Boolean
    val completeState: LiveData<Boolean>
    val configEnabled: Boolean
    val preferredStation: LiveData<Boolean>
    private val errorEvent: MutableLiveData<Event<Text>>
    private val finishEvent: MutableLiveData<Event<Unit>>

    init {
        candidate = original
        mutableCandidate = MutableLiveData(SmartLocationCandidateImpl(candidate))
        candidateData = mutableCandidate
        alias = candidateData.map(AliasMapper)
        quickAccessState = candidateData.map(QuickAccessMapper)
        locationName = candidateData.map(NameMapper)
        maxPreferredStations =
            MainConfig.getInstance().getInt("LOCATION_MAX_PREFERRED_STATIONS", 0)
        isFavorite = History.isFavorite(candidate.location)
        contactImportEnabled =
            quickAccess && MainConfig.getInstance().getBoolean("TAKEMETHERE_IMPORT_CONTACT_ENABLED", false)
        completeState = candidateData.map(CompleteMapper)
        configEnabled = MainConfig.getInstance().isTakeMeThereEnabled
                && MainConfig.getInstance().isTakeMeThereEnabled
        // True only when config allows at least one preferred station and a location is set whose
        // type is not 1.
        preferredStation = candidateData.map { smartLocation ->
            val location = smartLocation!!.location
            maxPreferredStations > 0 && location != null && location.type != 1
        }
        errorEvent = MutableLiveData()
        errorEventView = errorEvent
        finishEvent = MutableLiveData()
        finishEventView = finishEvent
        // In quick-access mode the editor opens with quick access already enabled; nothing changes
        // if the candidate already has it.
        if (quickAccess && candidateData.value?.isQuickAccess != true) {
            updateQuickAccess(true)
        }
    }

    /**
     * Passing null clears the location of the edited copy.
     */
    fun updateLocation(location: Location?) {
        // The main mast is stored instead of the picked location.
        mutableCandidate.value = mutableCandidate.value?.copy(
            location = location?.mainMastOrThis
        )
    }

    /**
     * An unchanged alias leaves the LiveData untouched, so observers are not triggered by
     * redundant input.
     */
    fun setAlias(alias: String?) {
        if (mutableCandidate.value?.alias != alias) {
            mutableCandidate.value =
                mutableCandidate.value?.copy(alias = alias)
        }
    }

    /**
     * Enabling keeps the original candidate's timestamp when it has one and uses the current time
     * otherwise. Turning quick access off and on again therefore restores the original timestamp,
     * and disabling stores null.
     */
    fun updateQuickAccess(isQuickAccess: Boolean) {
        mutableCandidate.value = mutableCandidate.value?.copy(
            quickAccessTimestamp = if (isQuickAccess) {
                candidate.quickAccessTimestamp ?: DateTimeUtils.currentTimeMillis
            } else {
                null
            }
        )
    }

    fun saveFavorite() {
        // With no edited value there is nothing to save and no event is sent.
        val result = mutableCandidate.value?.toSmartLocation() ?: return

        // The check runs only when the location changed, because an unchanged location would
        // always find itself as a favorite.
        if (result.location != candidate.location && History.isFavorite(result)) {
            errorEvent.setEvent(
                Text.FromResource(R.string.haf_location_favorite_duplicate_location)
            )
            return
        }

        val maxFavorites = MainConfig.instance.takeMeThereMaxItemCount

        if (result.isQuickAccess) {
            val numQuickAccessItems = History.getQuickAccessLocationHistory().items.size
            // With a maximum of 5 and exactly 5 quick-access items, saving passes only if the
            // candidate was already a quick-access favorite, since it is already counted. A new
            // entry would make 6 and fails. A count of 6 or more always fails.
            if (numQuickAccessItems >= maxFavorites && (numQuickAccessItems > maxFavorites || !candidate.isQuickAccess || !isFavorite)) {
                errorEvent.setEvent(Text.FromPlurals(
                        R.plurals.haf_location_favorite_count_exceeded,
                        maxFavorites,
                        maxFavorites
                    )
                )
                return
            }
        }

        // the previously stored location is no longer a favorite once it was replaced
        if (result.location != candidate.location) {
            // When the location was replaced, the old location loses its favorite mark before the
            // new one is marked.
            candidate.location?.let {
                History.getLocationHistory().markAsFavorite(SmartLocation(it), false)
            }
        }
        History.getLocationHistory().markAsFavorite(result, true)
        // Later saves compare against this result, so a second save of the same location skips the
        // duplicate check.
        candidate = result
        isFavorite = true
        finishEvent.setEvent()
    }

    /** Makes the edited location an ordinary history location again and finishes the editor. */
    fun deleteFavorite() {
        candidate.location?.let {
            History.getLocationHistory().markAsFavorite(SmartLocation(it), false)
        }
        isFavorite = false
        finishEvent.setEvent()
    }

    class FavoriteLocationViewModelFactory(
        private val originalLocation: SmartLocationCandidate,
        private val quickAccess: Boolean
    ) :
        ViewModelProvider.Factory {

        constructor(args: Bundle?) : this(
            originalLocation = FavoriteLocationArgs.readOriginalLocation(args),
            quickAccess = FavoriteLocationArgs.readQuickAccess(args)
        )

        /**
         * The view model class must have a public constructor taking SmartLocationCandidate and a
         * primitive boolean, otherwise getConstructor throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            modelClass.getConstructor(
                SmartLocationCandidate::class.java,
                Boolean::class.javaPrimitiveType
            ).newInstance(originalLocation, quickAccess)
    }

    internal abstract class FavoriteLocationArgs {

        companion object {
            /**
             * A null Bundle or a missing entry yields SmartLocationCandidate.empty.
             */
            @JvmStatic
            fun readOriginalLocation(args: Bundle?): SmartLocationCandidate =
                args?.getSmartLocationCandidate("FavoriteLocationViewModel.originalLocation")
                    ?: SmartLocationCandidate.empty

            /**
             * A null Bundle yields false.
             */
            @JvmStatic
            fun readQuickAccess(args: Bundle?) =
                args?.getBoolean("FavoriteLocationViewModel.quickAccess") ?: false

        }
    }

    /**
     * NameMapper, QuickAccessMapper and CompleteMapper dereference the value with !!, so they need
     * a non-null candidate.
     */
    object NameMapper : Function1<SmartLocationCandidateImpl?, String?> {
        override fun invoke(candidateData: SmartLocationCandidateImpl?): String? {
            return candidateData!!.location?.name
        }
    }

    object QuickAccessMapper : Function1<SmartLocationCandidateImpl?, Boolean> {
        override fun invoke(candidateData: SmartLocationCandidateImpl?): Boolean {
            return candidateData!!.isQuickAccess
        }
    }

    /**
     * Unlike the other mappers, this one maps a null candidate to a null alias.
     */
    object AliasMapper : Function1<SmartLocationCandidateImpl?, String?> {
        override fun invoke(candidateData: SmartLocationCandidateImpl?): String? {
            return candidateData?.alias
        }
    }

    object CompleteMapper : Function1<SmartLocationCandidateImpl?, Boolean> {
        override fun invoke(candidateData: SmartLocationCandidateImpl?): Boolean {
            return candidateData!!.isComplete
        }
    }
}
