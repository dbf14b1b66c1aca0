package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import de.talnolor.android.R
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray

/**
 * The icons the favourite icon sheet offers, in the bundled favourite suggestions' icon order, each as the icon URI
 * the history stores for a favourite ("res://haf_rmv_icon_24_favorites_" and the suggestion's icon), and the one the
 * user picked ([selectedIconUri], null until one is).
 */
class FavoriteIconViewModel(application: Application) : AndroidViewModel(application) {

    val icons: LiveData<List<String>> = liveData(Dispatchers.IO) {
        val text = application.resources.openRawResource(R.raw.haf_rmv_location_favorite_suggestions)
            .reader().use { it.readText() }
        val array = JSONArray(text)
        val suggestions = List(array.length()) { array.getJSONObject(it) }
        emit(suggestions.sortedBy { it.getInt("iconOrder") }.map { ICON_URI_PREFIX + it.getString("icon") }.distinct())
    }

    var selectedIconUri: String? = null

    private companion object {
        const val ICON_URI_PREFIX = "res://haf_rmv_icon_24_favorites_"
    }
}
