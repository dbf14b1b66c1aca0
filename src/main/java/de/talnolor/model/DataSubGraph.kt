/*
 * Serializable value record pairing a subgraph's views with its index and group index.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class DataSubGraph(val id: String, val index: Int, val name: String?, val views: List<DataView>, val groupIndex: Int)
