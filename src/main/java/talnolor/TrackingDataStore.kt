package talnolor

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The tracking settings' DataStore (file "tracking") and the key of the Matomo user id kept in it. The delegate keeps
 * one DataStore for the file; never create a second one for it.
 */
val Context.trackingDataStore by preferencesDataStore(
    name = "tracking"
)

val userIdKey = stringPreferencesKey("matomo_user_id")
