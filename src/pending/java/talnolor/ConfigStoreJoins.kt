package talnolor

import android.content.Context
import de.talnolor.data.MapConfigs

/*
 * The server configuration store under the names its callers use: `AppConfigurationImpl.repository`
 * (ServerInfoAction, MapConfigurationLoader) is the ConfigStore AppConfigurationImpl serves from, and they ask it
 * `loadMapConfigs(context)` (the stored map configurations, ConfigStore.getMapConfigs) and `isConfigLoaded(context)`
 * (whether a server configuration, the product filters, has been stored: ConfigStore.hasProductFilters). Declared
 * nowhere in the first commit; written from their callers.
 */

val AppConfigurationImpl.repository: ConfigStore
    get() = ConfigStore

fun ConfigStore.loadMapConfigs(context: Context): MapConfigs? = getMapConfigs(context)

fun ConfigStore.isConfigLoaded(context: Context): Boolean = hasProductFilters(context)
