package de.talnolor.data

/**
 * The subject and text of a shared trip or location, as an exporter builds them from the server's answer.
 */
data class ExportText(val subject: String?, val text: String?)
