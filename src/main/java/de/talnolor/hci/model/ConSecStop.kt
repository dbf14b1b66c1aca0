package de.talnolor.hci.model

/**
 * Join: a connection section's departure and arrival stops (`HCIConSection.dep`, `arr`) are the server's
 * HCIJourneyStop; the section names them by this name.
 */
typealias ConSecStop = HciJourneyStop
