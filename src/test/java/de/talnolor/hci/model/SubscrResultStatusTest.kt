/*
 * Decodes SubscrResultStatus with the default Json instance. resultCode is required, an absent
 * externalError becomes ErrorCode.UNDEF, and an absent internalError becomes null. The last test
 * shows enum constants that are written under names other than their Kotlin names.
 */
package de.talnolor.hci.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The status of a subscription service answer, read through its written-out serializer and the HCI enums' serial names. */
class SubscrResultStatusTest {

    @Test
    fun statusWithoutExternalErrorReadsAsUndefined() {
        val status = Json.decodeFromString(SubscrResultStatus.serializer(), """{"resultCode":"OK"}""")

        assertEquals(ResultCode2.OK, status.resultCode)
        // An absent externalError becomes UNDEF, not null.
        assertEquals(ErrorCode.UNDEF, status.externalError)
        assertNull(status.internalError)
    }

    @Test
    fun failedStatusCarriesItsErrorCode() {
        val status = Json.decodeFromString(
            SubscrResultStatus.serializer(),
            """{"resultCode":"ERROR","externalError":"NO_SUCH_USER","internalError":"user unknown"}"""
        )

        assertEquals(ResultCode2.ERROR, status.resultCode)
        assertEquals(ErrorCode.NO_SUCH_USER, status.externalError)
        assertEquals("user unknown", status.internalError)
    }

    @Test(expected = SerializationException::class)
    fun statusWithoutResultCodeIsRejected() {
        // The missing required resultCode makes decoding throw a SerializationException.
        Json.decodeFromString(SubscrResultStatus.serializer(), """{"externalError":"NO_SUCH_USER"}""")
    }

    @Test
    fun enumConstantsKeepTheServersNames() {
        // The constant DB_PE is written with a hyphen.
        assertEquals("\"DB-PE\"", Json.encodeToString(TariffRequestType.serializer(), TariffRequestType.DB_PE))
        // The lower-case text decodes to the upper-case constant.
        assertEquals(HCIEcoLoad.AVG, Json.decodeFromString(HCIEcoLoad.serializer(), "\"avg\""))
    }
}
