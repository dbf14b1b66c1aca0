package de.talnolor.modules

import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams

/**
 * Contract for showing a station table screen.
 */
interface StationTableContract {
    /**
     * Opens a station table screen with the given parameters.
     * Defaults to booleans given in this interface.
     */
    fun show(
        params: TalnolorStationTableRequestParams,
        showOnlyOneTable: Boolean,
        showClearButton: Boolean = false,
        startViaStationTableLoader: Boolean = false
    )

    /**
     * Opens a station table screen without clear button and without the station table loader.
     */
    fun show(requestParams: TalnolorStationTableRequestParams, showOnlyOneTable: Boolean) {
        // All four arguments are passed on purpose. A two-argument call would resolve to this
        // overload again and recurse forever.
        show(requestParams, showOnlyOneTable, false, false)
    }
}
