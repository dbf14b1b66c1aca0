package com.miravex.rmv30.util

/** Contains constants which are used in different parts of the app */
object Constants {
    /** Represents a currency code for euros */
    const val CURRENCY_CODE_EUR = "EUR"
}
