package talnolor

import de.talnolor.storage.StorageFactoryImpl

/** Clears all stored data of the holder's factory (StartupLoader's `AppStats.instance.clear()`). */
fun StorageFactoryImpl?.clear() {
    this?.clearAll()
}

/**
 * The form a [de.talnolor.data.MyCalendar] is stored in (SmartReviewFeature's next review date), read back by
 * `MyCalendar.parse`: the local date and time in ISO form.
 */
fun de.talnolor.data.MyCalendar.toStorageString(): String =
    java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(dateTime.withZoneSameInstant(java.time.ZoneId.systemDefault()))

/**
 * Records [location] in the location history with the icon [iconSpec] (LocationIconPreloader's prefetched start
 * locations): the planner's [LoadIconTask], run in the caller's coroutine.
 */
suspend fun LocationHistoryRepository.load(location: de.talnolor.data.Location, iconSpec: String?) =
    kotlinx.coroutines.coroutineScope { LoadIconTask(this@load, location, iconSpec, null).invoke(this) }
