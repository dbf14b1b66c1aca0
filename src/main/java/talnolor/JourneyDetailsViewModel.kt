package talnolor

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import de.talnolor.data.Journey
import de.talnolor.utils.livedata.Event

/**
 * The journey a journey screen shows: the one it was opened with ([initialJourney]) until [refresh] loads its stops
 * again; the loading state, the errors of a load, the journey's picture (its first image) and whether it shows its
 * direction.
 */
class JourneyDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val shownJourney = MutableLiveData<Journey?>()

    val journey: LiveData<Journey?> get() = shownJourney

    /** The journey the screen was opened with; setting it shows it. */
    val initialJourney = object : MutableLiveData<Journey?>() {
        override fun setValue(value: Journey?) {
            super.setValue(value)
            shownJourney.value = value
        }
    }

    val journeyState: LiveData<Journey?> get() = journey

    val loading = MutableLiveData(false)

    val error = MutableLiveData<Event<Throwable>>()

    val imageState: LiveData<Bitmap?> = journey.switchMap { journey ->
        liveData {
            val url = journey?.imageUrls?.firstOrNull()
            emit(url?.let { loadBitmap(it, HttpClientProvider.CacheBehaviour.ENABLED, 0, 0).getOrNull() })
        }
    }

    val directionState: LiveData<Boolean> = journey.map { it?.destination != null }

    /** Loads [journey]'s stops from the server; the loaded journey replaces the shown one, a failure is an [error]. */
    suspend fun refresh(journey: Journey) {
        loading.value = true
        JourneyRouteLoader(getApplication()).loadStopSequence(journey, true)
            .onSuccess { shownJourney.value = journey.copy(stops = it) }
            .onFailure { error.value = Event(it) }
        loading.value = false
    }
}
