/*
 * Serializable subgraph with id, index, optional name, views and a separate groupIndex.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
public class DataSubGraph(
    public val id: String,
    public val index: Int,
    public val name: String?,
    public val views: List<DataView>,
    public val groupIndex: Int)
