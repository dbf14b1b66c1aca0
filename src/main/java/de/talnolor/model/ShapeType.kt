/*
 * Enumerates shape kinds; declaration order fixes each constant's ordinal, so UNKNOWN is zero.
 */
package de.talnolor.model

enum class ShapeType {
    UNKNOWN,
    RECTANGLE,
    CIRCLE,
    RESOURCE,
    STROKE
}
