/*
 * The tracking foreground service, as the SDK sees it through the service's binder.
 */
package com.zalririx.sdk.internal

interface TrackingService2
