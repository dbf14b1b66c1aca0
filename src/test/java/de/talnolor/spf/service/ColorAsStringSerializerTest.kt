package de.talnolor.spf.service

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** A booking message colour as the MaaS backend sends it ("#RRGGBB"), read through the app's own serializer. */
class ColorAsStringSerializerTest {

    @Test
    fun hexColourIsReadAndWrittenBackWithItsHash() {
        val color = Json.decodeFromString(ColorAsStringSerializer(), "\"#FF8000\"")

        assertEquals(255, color.red)
        assertEquals(128, color.green)
        assertEquals(0, color.blue)
        assertEquals("\"#ff8000\"", Json.encodeToString(ColorAsStringSerializer(), color))
    }

    @Test
    fun colourWithoutHashIsRejected() {
        assertThrows(SerializationException::class.java) {
            Json.decodeFromString(ColorAsStringSerializer(), "\"FF8000\"")
        }
    }
}
