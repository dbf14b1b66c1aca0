/*
 * Serializable enum with two constants, encoded by name by default.
 */
package de.talnolor.spf.service

import kotlinx.serialization.Serializable

@Serializable
enum class Feature {
    LARGE,
    ECO,
}
