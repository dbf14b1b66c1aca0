/*
 * Contract for producing the display text of a station entrance or exit.
 */
package com.siemens.live.navigation.core.presentation.navigation.entrance_exit

import com.siemens.live.navigation.core.domain.model.trip.EntranceExit

interface EntranceExitManoeuvreTextProvider {
    fun getText(entranceExit: EntranceExit): String
}
