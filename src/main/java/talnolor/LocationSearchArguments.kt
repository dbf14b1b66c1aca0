package talnolor

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * The arguments a location search screen is opened with: how it searches (its configuration) and where its result
 * goes (the request key the chosen location is posted under through `FragmentResultManager`, with the result id that
 * tells the caller's fields apart). Added to the fragment's arguments, which are created when it has none.
 */
object LocationSearchArguments {
    const val KEY_CONFIGURATION = "LocationSearchScreen.LocationSearchConfiguration"
    const val KEY_REQUEST_KEY = "LocationSearch.RequestKey"
    const val KEY_RESULT_ID = "LocationSearch.ResultId"

    @JvmStatic
    fun put(fragment: Fragment, config: Serializable?, requestKey: String, resultId: Int) {
        val arguments = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        arguments.putSerializable(KEY_CONFIGURATION, config)
        arguments.putString(KEY_REQUEST_KEY, requestKey)
        arguments.putInt(KEY_RESULT_ID, resultId)
    }

    @JvmStatic
    fun setup(fragment: Fragment, config: Serializable?, requestKey: String, resultId: Int) =
        put(fragment, config, requestKey, resultId)

    @JvmStatic
    fun attach(fragment: Fragment, config: Serializable?, requestKey: String, resultId: Int) =
        put(fragment, config, requestKey, resultId)
}
