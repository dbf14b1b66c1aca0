/*
 * One group of the events list (a filter of EventsOverview), as the server info lists them and
 * EventGroupConfiguration stores them. Declared nowhere in the first commit; written from its callers (EventsOverview,
 * EventCategorySelectedHandler, ServerInfoConfigs), with the members they read and set (the icon: its resource name).
 */
package de.talnolor.data.request.events

class EventGroup {
    var id: String? = null

    var name: String? = null

    var icon: String? = null
}
