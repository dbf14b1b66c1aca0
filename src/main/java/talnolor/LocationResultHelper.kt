package talnolor

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.data.Location
import de.talnolor.data.request.location.TalnolorLocationRequestParams
import de.talnolor.utils.putLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hands a chosen location to the screen that asked for it ([ResultTarget]): a location only named (to refine) is first
 * looked up on the server, and its best match is handed on (nothing, when none is found).
 */
object LocationResultHelper {

    /**
     * Posts [location] under [target]'s request key, with its result id. The lookup of a location to refine runs while
     * the screen shown on [navigation] lives. [index] and [resultCode] are not read.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun deliver(navigation: TalnolorViewNavigation, location: Location, target: ResultTarget, index: Int, resultCode: Int) {
        if (!location.isToRefine) {
            dispatch(location, target)
            return
        }
        val screen = navigation.currentView ?: return
        val context = screen.requireContext().applicationContext
        screen.lifecycleScope.launch {
            val params = TalnolorLocationRequestParams()
            params.setLocation(location)
            val found = withContext(Dispatchers.IO) {
                TalnolorDataProvider.getLocationRepository(context).search(params)
            }.getOrNull()?.firstOrNull() ?: return@launch
            dispatch(found, target)
        }
    }

    private fun dispatch(location: Location, target: ResultTarget) {
        val result = Bundle()
        if (target.resultId != null) result.putInt("LocationSearch.ResultId", target.resultId)
        result.putBoolean("LocationSearch.Canceled", false)
        result.putLocation("LocationSearch.ResultLocation", location)
        FragmentResultManager.dispatchResult(target.requestKey, result)
    }
}
