/*
 * Adds durationToMillis, which returns the duration in milliseconds through toMillis.
 */
package talnolor

import java.time.Duration

fun Duration.durationToMillis(): Long = toMillis()
