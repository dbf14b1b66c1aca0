/*
 * Closed two-way outcome: either move to the result or do nothing.
 */
package com.miravex.rmv30.ui.cibo

sealed interface TriggerNavigationToJourneyResult {
    data object MoveToResult: TriggerNavigationToJourneyResult

    data object DoNothing: TriggerNavigationToJourneyResult
}
