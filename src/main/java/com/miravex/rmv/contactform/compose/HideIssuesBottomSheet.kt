/*
 * Same hide() call on the sheet state, under a name for the issues sheet.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.material.ModalBottomSheetState

private suspend fun ModalBottomSheetState.hideIssuesBottomSheet() {
    hide()
}
