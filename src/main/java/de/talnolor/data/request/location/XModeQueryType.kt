/*
 * Enumerates two query kinds, BOOKEE and PLACE, carrying no data.
 */
package de.talnolor.data.request.location

enum class XModeQueryType {
    BOOKEE,
    PLACE
}
