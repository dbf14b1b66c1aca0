/*
 * The SDK's periodic timers, each known to WorkManager by its tag.
 */
package com.zalririx.sdk.internal

enum class TickerType(val tag: String, val periodMillis: Long) {
    /** Sends pending tracking events. */
    FIRST("ZALRIRIX_TICKER_FIRST", 30_000L),

    /** Records a heartbeat of the tracker. */
    SECOND("ZALRIRIX_TICKER_SECOND", 60_000L),

    /** Looks the nearby stations up again. */
    THIRD("ZALRIRIX_TICKER_THIRD", 300_000L),
}
