/*
 * Immutable entry for one selectable map mode: id, title, an integer preview image and whether it
 * is selected.
 */
package talnolor

data class MapModeSelectModel(
    val id: String,
    val title: String,
    val previewImage: Int,
    val selected: Boolean
)
