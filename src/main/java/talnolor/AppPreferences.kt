package talnolor

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's own preferences (the default shared preferences of the application), e.g. how often each tooltip
 * was shown ("tooltip_<key>").
 */
object AppPreferences {

    @JvmStatic
    fun get(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
}
