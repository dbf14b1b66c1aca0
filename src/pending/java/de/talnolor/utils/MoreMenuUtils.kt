/*
 * Uses the default Json settings, so unknown keys or malformed input make decoding throw.
 */
package de.talnolor.utils

import de.talnolor.config.more.MoreScreenConfig

import kotlinx.serialization.json.Json

fun parseMoreScreenConfig(jsonString: String): MoreScreenConfig {
    val json = Json
    return json.decodeFromString(MoreScreenConfig.serializer(), jsonString)
}
