/*
 * Contract for a leg between two stops, with optional duration.
 */
package de.talnolor.model

interface Transition {
    val departureStop: Stop
    val arrivalStop: Stop
    val durationInSeconds: Int?
    val distance: Int
}
