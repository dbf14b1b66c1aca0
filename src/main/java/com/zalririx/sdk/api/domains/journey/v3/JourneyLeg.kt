/*
 * A part of a journey, on public transport or not.
 */
package com.zalririx.sdk.api.domains.journey.v3

interface JourneyLeg {
    val type: String
}
