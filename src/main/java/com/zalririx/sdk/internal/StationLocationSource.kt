/*
 * Where the station lookup takes its positions from.
 */
package com.zalririx.sdk.internal

class StationLocationSource(val forwarder: BackgroundJourneyLocationsForwarder)
