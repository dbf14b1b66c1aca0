/*
 * Models a catalogue of network plan files as a tree. The root holds full File records, and each
 * Group nests further groups and lists its files only by the cat_id and res_id pair. English and
 * German display text are kept in paired fields.
 */
package com.miravex.rmv30.data.models

import talnolor.Json
import talnolor.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class NetworkPlans(
    val version: Int,
    val url: String,
    val files: List<File>,
    val groups: List<Group>
) {
    /**
     * Unlike the root, files and groups may be null here, so a group can leave out either list.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
        @Json(name = "disp_en") val dispEn: String,
        @Json(name = "disp_de") val dispDe: String,
        val files: List<File>?,
        val groups: List<Group>?
    ) {
        /**
         * Holds only the cat_id and res_id key pair, the same pair that each root File carries.
         */
        @JsonClass(generateAdapter = true)
        data class File(
            @Json(name = "cat_id") val catId: Int,
            @Json(name = "res_id") val resId: Int
        )
    }

    /**
     * validFrom is a Date, so whatever adapter reads this class must be able to turn the JSON
     * value into a Date.
     */
    @JsonClass(generateAdapter = true)
    data class File(
        @Json(name = "cat_id") val catId: Int,
        @Json(name = "res_id") val resId: Int,
        val version: Int,
        @Json(name = "disp_en") val dispEn: String,
        @Json(name = "disp_de") val dispDe: String,
        val filename: String,
        val thumbnail: String,
        val size: String,
        @Json(name = "description_en") val descriptionEn: String,
        @Json(name = "description_de") val descriptionDe: String,
        @Json(name = "valid_from") val validFrom: Date,
        val url1: String,
        val url: String,
        val optional: Boolean
    )
}
