/*
 * Suspends for timeToWait milliseconds, then sets _triggerNavigateToResult to MoveToResult;
 * cancelling the coroutine first skips the update.
 */
package com.miravex.rmv30.ui.cibo

import kotlinx.coroutines.delay

internal suspend fun CiboViewModel.triggerNavigationToResultWhenAnimationHasEnded(
    timeToWait: Long
) {
    delay(timeToWait)
    _triggerNavigateToResult.value = TriggerNavigationToJourneyResult.MoveToResult
}
