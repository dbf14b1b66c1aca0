package de.talnolor.utils

import talnolor.LocationRequest2

/** The search's [LocationRequest2.timeout] in milliseconds, as a Long. */
var LocationRequest2.timeoutMillis: Long
    get() = timeout.toLong()
    set(value) {
        timeout = value.toInt()
    }
