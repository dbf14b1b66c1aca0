package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import de.talnolor.app.MainConfig
import de.talnolor.data.Location
import de.talnolor.data.request.connection.SingleSourceConnectionRepository
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.storage.MapStorage
import de.talnolor.utils.viewmodel.BundledAndroidViewModelFactory
import kotlinx.coroutines.Job

/*
 * Names the kids mode's screens (the dial, the connection details and the navigation) use for classes that stand
 * under other names, and the small pieces they call.
 */

/** The kids screens' search model, shared in their "kids" scope. */
typealias ConnectionSearchViewModel = KidsViewModel

/** The factory of the kids screens' search model. */
typealias ConnectionSearchViewModelFactoryProducer = KidsViewModelFactoryProducer

/** The favourites screen the kids menu and the dial's edit action open: the app's favourites and history tabs. */
typealias KidsFavoritesScreen = HistoryFragment2

/** The dial's favourites editor: the app's favourites screen. */
typealias EditFavoritesScreen = HistoryFragment2

/** Something the dial screen waits for before it hides its waiting overlay. */
typealias OneTitleErrorFragment = Job

/** Waits until [state] is done. */
suspend fun awaitCompletion(state: OneTitleErrorFragment) = state.join()

/** Creates the kids model with the application and the screen's arguments ([BundledAndroidViewModelFactory]). */
class KidsViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        BundledAndroidViewModelFactory(fragment.requireActivity().application, fragment.arguments ?: android.os.Bundle())
}

/** The connection repositories of the kids screens. */
object ConnectionRepositoryFactory {
    /**
     * A repository on the app's one connection source, the HCI server ([ConnectionRequestSource]), which
     * serves every [searchMethod].
     */
    fun create(context: Context, searchMethod: MainConfig.SearchMethod): SingleSourceConnectionRepository =
        SingleSourceConnectionRepository(ConnectionRequestSource(context))
}

/** The kids mode's stored state, one for the app: the map storage "kidsapp" ([savedState]). */
class SavedStateStoreModule private constructor() {
    val savedState: MapStorage = AppStats.getMap("kidsapp")

    companion object {
        @Volatile
        private var instance: SavedStateStoreModule? = null

        @JvmStatic
        fun getInstance(context: Context): SavedStateStoreModule =
            instance ?: synchronized(this) { instance ?: SavedStateStoreModule().also { instance = it } }
    }
}

/** A picture as a drawable, or the error that kept it from being made. */
class DrawableResult(val drawable: Drawable?, val error: Throwable?)

/** A connection search of the dial that can't be made: [reason], for [requestParams], about [location] if any. */
class RequestError2(
    val reason: RequestErrorReason,
    val requestParams: TalnolorConnectionRequestParams,
    val location: Location?
) : Exception(reason.name)

/** The text helper of the kids overview's date button: the connection views' realtime formatter, for its context. */
typealias ConnectionTextProvider = de.talnolor.utils.RealtimeFormatter

/** Tells the kids overview's list that its connections changed: it draws them again. */
fun ConnectionAdapter.connectionsChanged() = notifyDataSetChanged()
