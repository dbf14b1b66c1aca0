/*
 * Decodes JSON with the shared json instance, and a JSON null yields a null icon.
 */
package de.talnolor.data

import kotlinx.serialization.builtins.nullable

fun decodeStyledProductIcon(json: String): StyledProductIcon? =
    de.talnolor.data.json.json.decodeFromString(
        StyledProductIcon.serializer().nullable,
        json
    )
