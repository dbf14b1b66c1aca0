/*
 * Declares the fields shared by both layer kinds and derives an opacity from the alpha percentage.
 */
package de.talnolor.maps.pojo

import kotlinx.serialization.Serializable
import kotlin.math.max
import kotlin.math.min

/**
 * Base class for HaitiLayer and NetworkHaitiLayer implementations.
 */
@Serializable(with = BaseHaitiLayerSerializer::class)
sealed class BaseHaitiLayer : Zoomable {

    abstract var id: String
    abstract var url: String?
    abstract var retinaUrl: String?
    abstract var boundingBox: BoundingBox?
    abstract var boundingBoxMax: BoundingBox?
    abstract var onlyOnline: Boolean
    /**
     * Percentage; alphaValue maps 50 to 0.5, clamps to 0..1, and treats null as fully opaque 1.
     */
    abstract var alpha: Int?
    abstract var notice: String?
    abstract var hosts: String?

    val alphaValue: Float get() = alpha.let { if (it != null) max(0f, min(1f, it / 100f)) else 1f }

    companion object
}
