/*
 * Stores the current location's name in currentContentType only when it needs no refinement and
 * its type is 2.
 */
package talnolor

import android.app.Application

internal suspend fun ViaPlannerViewModel.loadLocationName() {
    val application = this.getApplication<Application>()
    val location =
        TalnolorUiUtils.fetchCurrentLocation(application, true)
            ?.takeIf { !it.isToRefine && it.type == 2 }
    if (location != null) {
        currentContentType = location.name
    }
}
