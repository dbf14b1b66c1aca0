package de.talnolor.map.screen

import de.talnolor.data.Location
import de.talnolor.data.json.getJson

/**
 * The location a vehicle QR code scan hands back: the scanner's X mode resolves the code to a location and returns
 * it serialized (its JSON); null when nothing was scanned or the text is no location.
 */
fun Location.Companion.fromQrCode(code: String?): Location? =
    code?.let { runCatching { getJson().decodeFromString(Location.serializer(), it) }.getOrNull() }
