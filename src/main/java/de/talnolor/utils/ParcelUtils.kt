package de.talnolor.utils

import android.os.Bundle
import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams

/*
 * Locations and request params in screen arguments and results: kept as their serialized strings, read back with
 * their own deserializers.
 */

/** Puts [location] under [key] (null removes nothing and stores no location); returns this bundle. */
fun Bundle.putLocation(key: String, location: Location?): Bundle {
    putString(key, location?.serialize())
    return this
}

/** The location stored under [key] by [putLocation], or null when there is none. */
fun Bundle.getLocation(key: String): Location? = Location.deserialize(getString(key))

/** Puts [params] under [key] (null stores no params); returns this bundle. */
fun Bundle.putRequestParams(key: String, params: TalnolorRequestParams?): Bundle {
    putString(key, params?.serialize())
    return this
}
