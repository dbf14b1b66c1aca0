/*
 * Inverts a 4x4 float matrix by pairing 2x2 minors of the top two rows with those of the bottom
 * two rows.
 */
package talnolor

/**
 * Writes the inverse of this 4x4 matrix into [other].
 * Returns false and leaves [other] untouched if the matrix is singular.
 */
internal fun FloatArray.invertTo(other: FloatArray): Boolean {
    // All sixteen entries are read into locals before anything is written, so other may be the
    // same array as this and the matrix is inverted in place. Both arrays need at least 16
    // entries.
    val m00: Float = this[0]
    val m01: Float = this[1]
    val m02: Float = this[2]
    val m03: Float = this[3]
    val m10: Float = this[4]
    val m11: Float = this[5]
    val m12: Float = this[6]
    val m13: Float = this[7]
    val m20: Float = this[8]
    val m21: Float = this[9]
    val m22: Float = this[10]
    val m23: Float = this[11]
    val m30: Float = this[12]
    val m31: Float = this[13]
    val m32: Float = this[14]
    val m33: Float = this[15]

    //小列式
    val v0 = m00 * m11 - m01 * m10
    // Each v is a 2x2 determinant over one column pair: v0 to v5 use rows 0 and 1, and v6 to v11
    // use rows 2 and 3.
    val v1 = m00 * m12 - m02 * m10
    val v2 = m00 * m13 - m03 * m10
    val v3 = m01 * m12 - m02 * m11
    val v4 = m01 * m13 - m03 * m11
    val v5 = m02 * m13 - m03 * m12
    val v6 = m20 * m31 - m21 * m30
    val v7 = m20 * m32 - m22 * m30
    val v8 = m20 * m33 - m23 * m30
    val v9 = m21 * m32 - m22 * m31
    val v10 = m21 * m33 - m23 * m31
    val v11 = m22 * m33 - m23 * m32

    // 行列式
    val det = v0 * v11 - v1 * v10 + v2 * v9 + v3 * v8 - v4 * v7 + v5 * v6
    // Only an exact zero counts as singular. A tiny nonzero det still passes and can give huge or
    // infinite entries, and a NaN det writes NaNs.
    if (det == 0f) {
        return false
    }

    // 逆矩阵
    val invDet = 1f / det
    // Each entry is a signed cofactor, built from entries of one row pair and minors of the other,
    // times invDet. For the identity matrix, det is 1 and other[0] = (1*1 - 1*0 + 1*0) * 1 = 1.
    other[0] = (m11 * v11 - m12 * v10 + m13 * v9) * invDet
    other[1] = (-m01 * v11 + m02 * v10 - m03 * v9) * invDet
    other[2] = (m31 * v5 - m32 * v4 + m33 * v3) * invDet
    other[3] = (-m21 * v5 + m22 * v4 - m23 * v3) * invDet
    other[4] = (-m10 * v11 + m12 * v8 - m13 * v7) * invDet
    other[5] = (v11 * m00 - m02 * v8 + m03 * v7) * invDet
    other[6] = (-m30 * v5 + m32 * v2 - m33 * v1) * invDet
    other[7] = (v5 * m20 - m22 * v2 + m23 * v1) * invDet
    other[8] = (m10 * v10 - m11 * v8 + m13 * v6) * invDet
    other[9] = (-m00 * v10 + v8 * m01 - m03 * v6) * invDet
    other[10] = (m30 * v4 - m31 * v2 + m33 * v0) * invDet
    other[11] = (-m20 * v4 + v2 * m21 - m23 * v0) * invDet
    other[12] = (-m10 * v9 + m11 * v7 - m12 * v6) * invDet
    other[13] = (m00 * v9 - m01 * v7 + m02 * v6) * invDet
    other[14] = (-m30 * v3 + m31 * v1 - m32 * v0) * invDet
    other[15] = (m20 * v3 - m21 * v1 + m22 * v0) * invDet
    return true
}
