/*
 * Opens the system Bluetooth settings screen from the fragment's context when invoked.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.content.Intent
import android.provider.Settings

import com.miravex.rmv30.util.IntentLauncher

/** Opens the system Bluetooth settings. */
internal class BluetoothSettingsLauncher(private val checkInFragment: CiboCheckInFragment) : () -> Unit {

  override operator fun invoke() {
    // requireContext throws IllegalStateException if the fragment is not attached.
    IntentLauncher.launch(
      checkInFragment.requireContext(),
      Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
    )
  }
}
