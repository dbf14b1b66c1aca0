/*
 * Minimum time, in milliseconds, that the location flyout's loading view stays shown.
 */
package talnolor

internal const val LOADING_FLYOUT_DELAY = 250L
