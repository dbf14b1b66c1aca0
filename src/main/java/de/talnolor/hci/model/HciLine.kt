package de.talnolor.hci.model

/**
 * Join: HciConverters.toStyledLine reads a line draw style of the common lists ([HCILineDrawStyle]) by this name.
 */
typealias HciLine = HCILineDrawStyle
