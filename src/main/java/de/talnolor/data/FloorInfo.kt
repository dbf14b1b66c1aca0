package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
class FloorInfo(
    val graphs: List<DataGraph>?
) {

    /**
     * Flattens all map information to a simple list of views.
     */
    fun flatten(): List<Any>? {
        // Null when graphs is null; no graphs gives an empty list.
        return graphs?.flatMap { graph ->
            graph.subGraphs.flatMap {
                it.views
            }
        }
    }

}
