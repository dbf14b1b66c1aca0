package haf

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.rmvPreferencesDataStore by preferencesDataStore(name = "rmv_preferences")

/** The library's RMV preferences, kept in one DataStore of the application. */
class RmvPreferences(context: Context) {

    val dataStore: DataStore<Preferences> = context.applicationContext.rmvPreferencesDataStore

    companion object {
        /** The base URL of the booking (Smart5) web pages; unset until the app stores one. */
        @JvmField
        val SMART5_BASE_URL = stringPreferencesKey("smart5_base_url")
    }
}

/** The stored booking base URL, as the preferences change; null while none is stored. */
class PreferenceValueFlow(data: Flow<Preferences>) : Flow<String?> by data.map({ it[RmvPreferences.SMART5_BASE_URL] })
