package de.talnolor.map.viewmodel

import android.graphics.Bitmap
import de.talnolor.data.Event
import de.talnolor.data.EventList
import de.talnolor.data.Location
import de.talnolor.utils.LocationResourceProvider

/*
 * MapViewModel's names for members that stand under other names: the events of an [EventList] (its raw event list)
 * with their places, and a location's map icon.
 */

/** The events of the list. */
val EventList.events: List<Event> get() = eventList.filterIsInstance<Event>()

/** The places of the list's events, each once, in the order of the events. */
val EventList.locations: List<Location> get() = events.map { it.location }.distinct()

/** [LocationResourceProvider.getMapBitmap] as a property. */
val LocationResourceProvider.mapBitmap: Bitmap get() = getMapBitmap()
