package de.talnolor.hci.model

/**
 * Join: a connection's service days (`HCIConnection.sDays`) are the server's HCIServiceDays, which a journey's
 * (`HCIJourney.sDaysL`) and a subscription's days are too; the connection names them by this name.
 */
typealias HCISDays = ServiceDays
