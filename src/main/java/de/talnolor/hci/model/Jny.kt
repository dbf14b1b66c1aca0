package de.talnolor.hci.model

/**
 * Join: a connection section's journey (`HCIConSection.jny`, `parJnyL`) is the server's HCIJourney; the section
 * names it by its short name.
 */
typealias Jny = HCIJourney
