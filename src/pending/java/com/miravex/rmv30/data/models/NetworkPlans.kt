package com.miravex.rmv30.data.models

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
     * Groups nest recursively. Unlike the top level, a group may leave out its files or subgroups,
     * so both are nullable.
     */
    @JsonClass(generateAdapter = true)
    data class Group(
        val disp_en: String,
        val disp_de: String,
        val files: List<File>?,
        val groups: List<Group>?
    ) {
        /**
         * This is a separate type from the top-level File, and a group entry carries only cat_id
         * and res_id.
         */
        @JsonClass(generateAdapter = true)
        data class File(
            val cat_id: Int,
            val res_id: Int
        )
    }

    @JsonClass(generateAdapter = true)
    data class File(
        val cat_id: Int,
        val res_id: Int,
        val version: Int,
        val disp_en: String,
        val disp_de: String,
        val filename: String,
        val thumbnail: String,
        val size: String,
        val description_en: String,
        val description_de: String,
        val valid_from: Date,
        val url1: String,
        val url: String,
        val optional: Boolean
    )
}
