package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Each constant name is its serialized value, so renaming one changes what is written and
 * accepted.
 */
@Serializable
enum class HCIStructGraphMethod {

    JOURNEY_COURSE
}
