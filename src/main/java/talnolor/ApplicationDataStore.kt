package talnolor

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey

/*
 * The application's preference store ([dataStore], the file "prefs") and the entry the map's planner sheet keeps
 * its selected page in.
 */

object ApplicationDataStore {
    /** The page the map's planner sheet shows (0: connection, 1: location). */
    @JvmField
    val DEFAULT: Preferences.Key<Int> = intPreferencesKey("planner_sheet_page")

    @JvmStatic
    fun getInstance(context: Context): DataStore<Preferences> = context.applicationContext.dataStore
}

/** DataStore's [edit] under the name BadgeCountUpdater calls. */
object PreferenceEdits {
    suspend fun edit(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(transform)
}

/** The application's preference store, as BadgeCountUpdater names it. */
fun AppPreferences.dataStore(context: Context): DataStore<Preferences> = ApplicationDataStore.getInstance(context)

/** The planner sheet's page entry, as BadgeCountUpdater names it. */
val AppPreferences.countKey: Preferences.Key<Int> get() = ApplicationDataStore.DEFAULT
