/*
 * Hands the device's positions to the parts of the SDK that need them.
 */
package com.zalririx.sdk.internal

interface BackgroundJourneyLocationsForwarder
