/*
 * Closed two-state value: the dialog is either hidden or shown.
 */
package com.miravex.rmv30.ui.cibo

sealed class OutOfCommunityDialog {
    data object Hide : OutOfCommunityDialog()

    data object Show: OutOfCommunityDialog()
}
