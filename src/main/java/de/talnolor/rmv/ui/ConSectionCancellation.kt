package de.talnolor.rmv.ui

import de.talnolor.data.ConSection

/** A section counts as cancelled when its departure at the first stop or its arrival at the last stop is cancelled. */
val ConSection.isCanceled: Boolean
    get() = departureStop.isDepartureCanceled || arrivalStop.isArrivalCanceled
