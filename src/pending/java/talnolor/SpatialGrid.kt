/*
 * Sorts points into square cells twice the search radius wide, so neighbour queries scan only the
 * point's own cell and the adjacent cells it can reach. add drops a point into the cell that holds
 * it and creates that cell's list lazily. searchNeighbors checks the home cell first, then each of
 * up to eight neighbours whose shared border lies within the point's radius plus searchRadius.
 * searchCell calls the block for every point that overlaps the query point. Points flagged as
 * removed are unlinked lazily during searches and filtered out of activePoints.
 */
package talnolor

import android.graphics.Rect
import java.util.LinkedList

class SpatialGrid(boundingBox: Rect, searchRadius: Int) {
    private val searchRadius: Int = searchRadius
    private val cellSize: Int = 2 * searchRadius

    private val minX: Int = boundingBox.left
    private val minY: Int = boundingBox.top

    /**
     * For example, a width of 100 with searchRadius 10 gives cellSize 20 and 100/20 + 1 = 6
     * columns; the +1 makes room for points on the right edge.
     */
    private val columnCount: Int = (boundingBox.right - minX) / cellSize + 1
    private val rowCount: Int = (boundingBox.bottom - minY) / cellSize + 1

    private val cells: Array<Array<MutableList<SearchPoint>?>> = Array(rowCount) { arrayOfNulls(columnCount) }

    /**
     * Builds a new list over all cells on every access and does not prune removed points.
     */
    val activePoints
        get() = cells.flatten().filterNotNull().flatten().filterNot { it.removed }

    fun add(point: SearchPoint) {
        // coerceIn clamps points outside the box into the border cells, so they still land in a
        // cell.
        val row = ((point.y - minY) / cellSize).coerceIn(0, rowCount - 1)
        val column = ((point.x - minX) / cellSize).coerceIn(0, columnCount - 1)
        val points = cells[row][column] ?: run {
            val newList = LinkedList<SearchPoint>()
            cells[row][column] = newList
            newList
        }
        points.add(point)
    }

    fun searchCell(point: SearchPoint, row: Int, column: Int, block: (SearchPoint, Int) -> Unit) {
        val points = cells[row][column] ?: return
        val iterator = points.iterator()
        while(iterator.hasNext()) {
            val other = iterator.next()
            if (other.removed) {
                iterator.remove()
            } else {
                // square distance
                val dx = point.x - other.x
                val dy = point.y - other.y
                val sqrDis = dx * dx + dy * dy
                // The comparison is strict, so circles that only touch do not match. The block
                // receives the squared distance, not the distance itself.
                if (sqrDis < (point.radius + other.radius) * (point.radius + other.radius)) {
                    block(other, sqrDis)
                }
            }
        }
    }

    fun searchNeighbors(point: SearchPoint, block: (SearchPoint, Int) -> Unit) {
        val row = ((point.y - minY) / cellSize).coerceIn(0, rowCount - 1)
        val column = ((point.x - minX) / cellSize).coerceIn(0, columnCount - 1)

        searchCell(point, row, column, block)

        // top2 and right2 are squared horizontal distances to the cell's left and right edges;
        // left2 and bottom2 are squared vertical distances to its top and bottom edges. A side
        // cell is searched when its single term is below d_dist2, and a corner cell when the sum
        // of two terms is. For example, 3 below the top and 4 from the left with d_dist 6 gives 9
        // < 36 for the row above and 25 < 36 for the upper-left cell.
        val d_dist = (point.radius + searchRadius)
        val d_dist2 = d_dist * d_dist

        val cellBounds = Rect(
            column * cellSize + minX,
            row * cellSize + minY,
            column * cellSize + cellSize + minX,
            row * cellSize + cellSize + minY
        )
        val top2 = (point.x - cellBounds.left) * (point.x - cellBounds.left)
        val left2 = (point.y - cellBounds.top) * (point.y - cellBounds.top)
        val right2 = (point.x - cellBounds.right) * (point.x - cellBounds.right)
        val bottom2 = (point.y - cellBounds.bottom) * (point.y - cellBounds.bottom)

        // search neighbors above
        if (row > 0 && left2 < d_dist2) {
            if (column > 0 && left2 + top2 < d_dist2) {
                searchCell(point, row - 1, column - 1, block)
            }
            searchCell(point, row - 1, column, block)
            if (column + 1 < columnCount&& left2 + right2 < d_dist2) {
                searchCell(point, row - 1, column + 1, block)
            }
        }

        // search neighbors left
        if (column > 0 && top2 < d_dist2) {
            searchCell(point, row, column - 1, block)
        }
        // search neighbors right
        if (column + 1 < columnCount && right2 < d_dist2) {
            searchCell(point, row, column + 1, block)
        }

        // search neighbors below
        if (row + 1 < rowCount && bottom2 < d_dist2) {
            if (column > 0 && top2 + bottom2 < d_dist2) {
                searchCell(point, row + 1, column - 1, block)
            }
            searchCell(point, row + 1, column, block)
            if (column + 1 < columnCount && right2 + bottom2 < d_dist2) {
                searchCell(point, row + 1, column + 1, block)
            }
        }
    }
}
