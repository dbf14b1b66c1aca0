/*
 * A periodic timer of the SDK.
 */
package com.zalririx.sdk.internal

interface Ticker {
    val type: TickerType
}
