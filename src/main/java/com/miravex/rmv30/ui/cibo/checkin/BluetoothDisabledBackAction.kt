/*
 * Dialog back action that only calls the check-in fragment's onBack.
 */
package com.miravex.rmv30.ui.cibo.checkin

internal class BluetoothDisabledBackAction(
    private val fragment: CiboCheckInFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBack()
    }
}
