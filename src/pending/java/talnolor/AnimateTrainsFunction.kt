package talnolor

/**
 * Bound reference to [LiveMapMarkerController.animateTrains].
 */
internal fun animateTrainsFunction(receiver: LiveMapMarkerController): suspend () -> Unit =
    receiver::animateTrains
