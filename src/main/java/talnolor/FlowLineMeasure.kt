/*
 * Holds one measured line's start, end, width, height, count and main-axis positions.
 */
package talnolor

class FlowLineMeasure(
    val lineStart: Int,
    val lineEnd: Int,
    val lineWidth: Int,
    val lineHeight: Int,
    val lineCount: Int,
    val mainAxisPositions: IntArray
)
