/*
 * One group of the events list (a filter of EventsOverview), as the server info lists them and EventGroupConfiguration
 * stores them.
 */
package de.talnolor.data.request.events

class EventGroup {
    var id: String? = null

    var name: String? = null

    var icon: String? = null
}
