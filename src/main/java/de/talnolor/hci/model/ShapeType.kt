package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The ShapeType constants, in the order of their serial names in shapeTypeSerializerFactory (HCIShapeType).
 */
enum class ShapeType {
    B, C, H, R, RES, U;

    companion object {
        private val cachedSerializer: KSerializer<ShapeType> by lazy(LazyThreadSafetyMode.PUBLICATION, shapeTypeSerializerFactory)

        fun serializer(): KSerializer<ShapeType> = cachedSerializer
    }
}
