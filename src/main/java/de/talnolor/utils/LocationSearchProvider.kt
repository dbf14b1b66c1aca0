/*
 * Supplies the location search as a runtime config value under a fixed key. Every getValue call
 * builds a new FragmentLocationSearch from the stored navigation and lifecycle owner, and it
 * ignores the context and parameters.
 */
package de.talnolor.utils

import android.content.Context
import android.os.Bundle
import de.talnolor.android.config.RuntimeConfigProvider
import de.talnolor.app.TalnolorViewNavigation
import de.talnolor.locationsearch.LocationSearch
import talnolor.FragmentLocationSearch
import androidx.lifecycle.LifecycleOwner

class LocationSearchProvider(private val viewNavigation: TalnolorViewNavigation, private val lifecycleOwner: LifecycleOwner) : RuntimeConfigProvider<LocationSearch> {
	override val key: String
		get() = "HAF.KEY_LOCATION_SEARCH_PROVIDER"
	override suspend fun getValue(context: Context, parameters: Bundle?): LocationSearch {
		return FragmentLocationSearch(viewNavigation, lifecycleOwner, "HAF.KEY_LOCATION_SEARCH_PROVIDER")
	}
}
