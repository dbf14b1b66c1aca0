/*
 * Exposes a single preferences DataStore named prefs through any Context.
 */
package talnolor

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(
    name = "prefs"
)

    fun Context.getPrefs() = this.dataStore
