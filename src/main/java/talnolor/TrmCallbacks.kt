package talnolor

import de.talnolor.tracking.TrackingDelegate

/** The tracking delegate the library hands to the TRM service when it starts it. */
class TrmCallbacks : TrackingDelegate
