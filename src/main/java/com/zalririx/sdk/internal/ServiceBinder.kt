/*
 * Binder of the tracking service; hands the bound service to its clients.
 */
package com.zalririx.sdk.internal

import android.os.Binder

class ServiceBinder : Binder() {
    @Volatile
    var service: TrackingService2? = null
}
