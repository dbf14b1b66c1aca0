/*
 * A sealed set of bubble states: object variants carry no data, while data-class variants add the
 * text a state needs.
 */
package com.miravex.rmv30.design.timebubble

/**
 * Different states of the time bubble
 */
sealed class TimeBubbleConfig {
    data object Default : TimeBubbleConfig()

    data object Canceled : TimeBubbleConfig()

    data class WithUnit(
        val unit: String,
    ) : TimeBubbleConfig()

    data class WithSubTime(
        val subTime: String,
    ) : TimeBubbleConfig()

    data class WithSubTimeAndDelay(
        val subTime: String,
    ) : TimeBubbleConfig()
}
