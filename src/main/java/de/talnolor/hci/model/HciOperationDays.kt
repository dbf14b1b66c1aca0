package de.talnolor.hci.model

/**
 * Join: HciConverters.toOperationDays reads a connection's or journey's service days ([ServiceDays]) by this name.
 */
typealias HciOperationDays = ServiceDays
