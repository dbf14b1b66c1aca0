/*
 * Builds the 4x4 matrix that maps a view's local coordinates to window coordinates.
 * transformMatrix resets the output and recurses up to the topmost View ancestor, so the outer
 * transforms are multiplied in first. Each level then undoes its scroll, moves by its position in
 * its parent (or in the window, for the top view) and applies its own matrix when that matrix is
 * not the identity. The matrix field is scratch space shared by every step, so one instance cannot
 * serve overlapping calls.
 */
package talnolor

import android.graphics.Matrix
import android.view.View

class MatrixTransformer : WindowMatrixCalculator {
    private val matrix = Matrix4.create()
    private val locationInWindow = IntArray(2)

    override fun transformMatrix(view: View, matrix: FloatArray) {
        Matrix4.reset(matrix)
        mapMatrixToAncestor(view, matrix)
    }

    private fun concatMatrix(
        destination: FloatArray,
        other: Matrix,
    ) {
        // Overwrites the scratch array with the view's transform before multiplying it in.
        toFloatArray4x4(matrix, other)
        MatrixUtils.multiplyMatrices(destination, matrix)
    }

    private fun translateMatrix(
        destination: FloatArray,
        x: Float,
        y: Float,
    ) {
        // The reset clears whatever the previous step left in the scratch array.
        Matrix4.reset(matrix)
        Matrix4.translate(matrix, x, y)
        MatrixUtils.multiplyMatrices(destination, matrix)
    }

    private fun mapMatrixToAncestor(
        view: View,
        destination: FloatArray,
    ) {
        val parent = view.parent
        val scrollX = view.scrollX
        val scrollY = view.scrollY

        if (parent is View) {
            mapMatrixToAncestor(parent, destination)
            translateMatrix(destination, -scrollX.toFloat(), -scrollY.toFloat())
            translateMatrix(destination, view.left.toFloat(), view.top.toFloat())
        } else {
            // The top view's window position already includes its offset; a view at window (0, 75)
            // with no scroll translates by (0, 0), then by (0, 75).
            view.getLocationInWindow(locationInWindow)
            translateMatrix(
                destination,
                -scrollX.toFloat(),
                -scrollY.toFloat()
            )
            translateMatrix(
                destination,
                locationInWindow[0].toFloat(),
                locationInWindow[1].toFloat()
            )
        }

        val matrix = view.matrix

        if (!matrix.isIdentity) {
            concatMatrix(destination, matrix)
        }
    }
}
