/*
 * Back action for the permissions dialog that only calls the fragment's onBack.
 */
package com.miravex.rmv30.ui.cibo.checkin

internal class BluetoothPermissionsBackAction(
    private val fragment: CiboCheckInFragment
) : () -> Unit {
    override fun invoke() {
        fragment.onBack()
    }
}
