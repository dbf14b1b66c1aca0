/*
 * Reports whether the device has an NFC adapter. The static platform lookup sits behind an
 * injectable class.
 */
package com.miravex.rmv30.data.repositories

import android.content.Context
import android.nfc.NfcAdapter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class MockableNfcAdapter @Inject constructor(
    @ApplicationContext private val context: Context
) {

    fun isNfcAvailable(): Boolean {
        // If the lookup throws, the error is logged and the result is false, the same as a null
        // adapter.
        return runCatching { NfcAdapter.getDefaultAdapter(context) }
            .onFailure {
                Timber.e(it, "Failed to retrieve NFC Adapter")
            }
            .mapCatching { nfcAdapter ->
                nfcAdapter != null
            }
            .getOrDefault(false)
    }

}
