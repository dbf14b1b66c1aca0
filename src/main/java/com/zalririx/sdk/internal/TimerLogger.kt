/*
 * Logs messages about one ticker, prefixed with its type.
 */
package com.zalririx.sdk.internal

class TimerLogger(private val ticker: Ticker) {
    operator fun invoke(message: String) {
        Logger.log("Ticker", "${ticker.type.name}: $message")
    }
}
