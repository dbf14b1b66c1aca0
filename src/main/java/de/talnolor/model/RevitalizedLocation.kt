package de.talnolor.model

import kotlinx.serialization.Serializable

/**
 * This data class represents the result of ETE revitalization containing information whether the ETE is up-to-date.
 *
 * @param eteID The ETE that should be revitalized.
 * @param state The state of the ETE. The programmer should check if the ETE can be reused. If not, the
 *              ETE has to be replaced.
 * @param location The location belonging to the ETE.
 */
@Serializable
data class RevitalizedLocation(val eteID: String, val state: RevitalizationState, val location: Location?)
