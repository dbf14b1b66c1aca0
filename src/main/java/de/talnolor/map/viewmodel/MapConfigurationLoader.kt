package de.talnolor.map.viewmodel

import android.app.Application
import com.google.gson.Gson
import de.talnolor.android.R
import de.talnolor.maps.data.MapConfiguration
import de.talnolor.maps.data.MapHciMapping
import talnolor.AppConfigurationImpl
import talnolor.TalnolorMapConfiguration
import talnolor.MapConfigCache
import java.io.InputStreamReader

/**
 * Returns the cached map configuration for the view model's config name, creating it on first use.
 * The HCI mapping is read from the raw resource once and cached as well.
 */
suspend fun MapViewModel.loadMapConfiguration(): MapConfiguration {
    val context = getApplication<Application>().applicationContext
    // Built once per config name. Later calls for the same name return the cached object without
    // touching the repository.
    return MapConfigCache.configs.getOrPut(configName) {
        TalnolorMapConfiguration(
                context,
                configName,
                MapConfigCache.configList,
                AppConfigurationImpl.repository.loadMapConfigs(context),
                MapConfigCache.mapping ?: InputStreamReader(context.resources.openRawResource(R.raw.haf_map_hci_mapping)).use { reader ->
                    val gson = Gson()
                    gson.fromJson(reader, MapHciMapping::class.java)
                }.also {
                    // Cached so other config names reuse the parsed mapping instead of reading the
                    // raw resource again.
                    MapConfigCache.mapping = it
                })
    }
}
