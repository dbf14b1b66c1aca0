/*
 * Converts between Android's 3x3 Matrix and a 16-float array in column-major order, where index =
 * column * 4 + row, so translation sits at 12 and 13. Only 2D affine and perspective transforms
 * carry across, because the z row and column must hold identity values. Both functions need an
 * array of at least 16 entries.
 */
package talnolor

import android.graphics.Matrix

fun Matrix.setFromFloatArray(matrix: FloatArray) {
    // Throws IllegalArgumentException when the z row or column holds anything other than identity
    // values.
    require(matrix[2] == 0f &&
            matrix[6] == 0f &&
            matrix[10] == 1f &&
            matrix[14] == 0f &&
            matrix[8] == 0f &&
            matrix[9] == 0f &&
            matrix[11] == 0f) { "Android does not support arbitrary transforms" }

    val scaleX = matrix[0]
    val skewY = matrix[1]
    val column0Z = matrix[2]
    val perspectiveX = matrix[3]
    val skewX = matrix[4]
    val scaleY = matrix[5]
    val column1Z = matrix[6]
    val perspectiveY = matrix[7]
    val column2X = matrix[8]
    val translateX = matrix[12]
    val translateY = matrix[13]
    val perspectiveZ = matrix[15]

    // write the 3x3 row-major layout Android expects into the first nine entries
    matrix[0] = scaleX
    matrix[1] = skewX
    matrix[2] = translateX
    matrix[3] = skewY
    matrix[4] = scaleY
    matrix[5] = translateY
    matrix[6] = perspectiveX
    matrix[7] = perspectiveY
    matrix[8] = perspectiveZ
    // setValues reads only the first nine entries, and the caller's array is put back in its 4x4
    // form afterwards.
    setValues(matrix)

    // restore the original 4x4 values
    matrix[0] = scaleX
    matrix[1] = skewY
    matrix[2] = column0Z
    matrix[3] = perspectiveX
    matrix[4] = skewX
    matrix[5] = scaleY
    matrix[6] = column1Z
    matrix[7] = perspectiveY
    matrix[8] = column2X
}

fun FloatArray.toFloatArray4x4(matrix: Matrix) {
    matrix.getValues(this)

    // Example: a translation by (5, 7) reads back as [1, 0, 5, 0, 1, 7, 0, 0, 1] and becomes the
    // identity with 5 at index 12 and 7 at index 13.
    val scaleX = this[0]
    val skewX = this[1]
    val translateX = this[2]
    val skewY = this[3]
    val scaleY = this[4]
    val translateY = this[5]
    val perspectiveX = this[6]
    val perspectiveY = this[7]
    val perspectiveZ = this[8]

    //[ scaleX, skewX, 0, translateX,
    // skewY, scaleY, 0, translateY,
    // 0, 0, 1, 0,
    // perspectiveX, perspectiveY, 0, perspectiveZ ]
    this[0] = scaleX
    this[1] = skewY
    this[2] = 0f
    this[3] = perspectiveX

    this[4] = skewX
    this[5] = scaleY
    this[6] = 0f
    this[7] = perspectiveY

    this[8] = 0f
    this[9] = 0f
    this[10] = 1f
    this[11] = 0f

    this[12] = translateX
    this[13] = translateY
    this[14] = 0f
    this[15] = perspectiveZ
}
