/*
 * Holds an icon's image resources, colours, z-order, texts and shape, and its colour and zIndex
 * fields implement Style.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Absent JSON keys decode to null or zIndex 0, and JsonNames also accepts short keys such as res
 * or fg when decoding.
 */
@Serializable
data class Icon(
    @JsonNames("res")
    val iconResource: String? = null,
    @JsonNames("bres")
    val backgroundResource: String? = null,
    @JsonNames("fg")
    override val foregroundColor: Color? = null,
    @JsonNames("bg")
    override val backgroundColor: Color? = null,
    @JsonNames("brd")
    override val borderColor: Color? = null,
    @JsonNames("z")
    override val zIndex: Int = 0,

    @JsonNames("sn")
    val shortText: String? = null,
    @JsonNames("ln")
    val longText: String? = null,

    val shape: ShapeType? = null,
    val accessibilityText: String? = null,
    val imageUrl: String? = null
) : Style
