/*
 * Serializable graph with an id, an index, an optional name and its DataSubGraph children.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
data class DataGraph(val id: String, val index: Int, val name: String?, val subGraphs: List<DataSubGraph>)
