/*
 * Returns the default SharedPreferences for the held context on each call, as a provider function
 * object.
 */
package talnolor

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class SharedPreferencesProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }
}
