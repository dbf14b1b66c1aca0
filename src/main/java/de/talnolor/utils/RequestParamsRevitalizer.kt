/*
 * Revitalizes every location stored in request params through a shared LocationRevitalizer. Each
 * location is swapped for its revitalized form, and if any of them cannot be revitalized, the
 * whole result is null. Unchanged params come back as the same instance. Otherwise new params are
 * built by a serialize/deserialize round trip, and the updated locations are applied to them.
 */
package de.talnolor.utils

import de.talnolor.data.Location
import de.talnolor.data.request.TalnolorRequestParams

@Suppress("UNCHECKED_CAST")
abstract class RequestParamsRevitalizer<T : TalnolorRequestParams> : Revitalizer<T> {
    private val locationRevitalizer = LocationRevitalizer()

    override fun applyRevitalizedLocations(
        rawParams: T,
        locations: MutableMap<String, Location?>,
        lenient: Boolean
    ): T? {
        // apply revitalization on all locations
        var isChanged = false
        val params = rawParams.allParams as MutableMap<String, Location?>
        // Null entries are skipped. A change is detected by reference, so only a new Location
        // instance counts as changed.
        for (key in params.keys) {
            val currentValue = params[key]
            if (currentValue != null) {
                val updateValue: Location =
                    locationRevitalizer.applyRevitalizedLocations(
                        currentValue,
                        locations,
                        lenient
                    )
                        ?: return null
                if (updateValue !== currentValue) {
                    params[key] = updateValue
                    isChanged = true
                }
            }
        }

        // if nothing changed, return immediately
        if (!isChanged) {
            return rawParams
        }

        // otherwise create new params and apply base data
        val freshParams = TalnolorRequestParams.deserialize(rawParams.serialize())
        freshParams.applyStartLocation(params)

        return freshParams as T
    }

    override fun extractLocations(params: T, locations: MutableMap<String, Location>) {
        // Gathers the locations of every param into the given map for later revitalization.
        for (location in (params.allParams as Map<String, Location>).values) {
            locationRevitalizer.extractLocations(location, locations)
        }
    }
}
