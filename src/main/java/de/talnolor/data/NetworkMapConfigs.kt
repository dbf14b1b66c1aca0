/*
 * Bundles network map groups and network maps into one value.
 */
package de.talnolor.data

data class NetworkMapConfigs(val groups: List<ServerInfoNetworkMapGroup>, val networkMaps: List<ServerInfoNetworkMap>)
