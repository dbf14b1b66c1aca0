/*
 * Enumerates road type codes; kotlinx serialization writes each by its constant name.
 */
package de.talnolor.model

import kotlinx.serialization.Serializable

@Serializable
enum class GisRoadType {
    B,
    C,
    CT,
    CW,
    F,
    H,
    M,
    NT,
    R,
    T,
    T_2_L,
    T_4_L,
    TR,
    W
}
