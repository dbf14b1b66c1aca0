/*
 * Flattens the views of every sub-graph across the serialized floor graphs into one list.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * @param graphs List of DataGraphs.
 */
@Serializable
data class FloorInfo(private val graphs: List<DataGraph>?) {

    /**
     * Extracts the views from this FloorInfo.
     */
    fun getViews(): List<DataView>? = graphs?.run {
        // Null graphs give null, not an empty list.
        flatMap { graph -> graph.subGraphs.flatMap { it.views } }
    }
}
