/*
 * Two-valued state saying whether the journey-corrected toast is shown or hidden.
 */
package com.miravex.rmv30.ui.cibo.journeydetail

internal sealed interface JourneyCorrectedToastNotificationState {
    data object Hide : JourneyCorrectedToastNotificationState

    data object Show : JourneyCorrectedToastNotificationState
}
