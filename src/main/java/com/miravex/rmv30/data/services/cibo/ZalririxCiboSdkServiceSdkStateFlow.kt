/*
 * A suspend callback that only logs each SdkState it receives.
 */
package com.miravex.rmv30.data.services.cibo

import timber.log.Timber

val ZalririxCiboSdkServiceSdkStateFlow: suspend (SdkState) -> Unit = { state ->
    Timber.d("SDK State/Cubic for the APP: $state")
}
