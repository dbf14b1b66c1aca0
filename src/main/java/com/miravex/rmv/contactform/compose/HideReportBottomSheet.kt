/*
 * Suspending wrapper around hide() on the sheet state, callable only from a coroutine.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.material.ModalBottomSheetState

private suspend fun ModalBottomSheetState.hideReportBottomSheet() {
    hide()
}
