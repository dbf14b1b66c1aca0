/*
 * Suspending wrapper that calls show() on the sheet state, so callers need a coroutine.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.material.ModalBottomSheetState

private suspend fun ModalBottomSheetState.showBottomSheet() {
    show()
}
