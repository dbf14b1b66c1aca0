package de.talnolor.hci.model

import de.talnolor.data.json.talnolorJson
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The rules the request jobs rest on: a request element is written only where it differs from its default, an
 * absent optional element reads back as that default, an answer's keys the model does not hold are skipped, and
 * each service method is sent under the server's name for it.
 */
class HciRequestWritingTest {

    @Test
    fun filterIsWrittenWithoutItsDefaults() {
        val filter = JourneyFilter(HCIJourneyFilterType.PROD, value = "5")

        assertEquals("""{"type":"PROD","value":"5"}""", talnolorJson.encodeToString(JourneyFilter.serializer(), filter))
    }

    @Test
    fun absentOptionalElementsReadAsTheirDefaultsAndUnknownKeysAreSkipped() {
        val filter = talnolorJson.decodeFromString(JourneyFilter.serializer(), """{"type":"LINE","value":"S1","unknownKey":1}""")

        assertEquals(HCIJourneyFilterType.LINE, filter.type)
        assertEquals(-1, filter.locIndex)
        assertEquals(HCIJourneyFilterMode.UNDEF, filter.mode)
        assertEquals("S1", filter.value)
    }

    @Test(expected = SerializationException::class)
    fun filterWithoutTypeIsRejected() {
        talnolorJson.decodeFromString(JourneyFilter.serializer(), """{"value":"S1"}""")
    }

    @Test
    fun shareLocationRequestCarriesTheForwardingItIsBuiltWith() {
        val request = HCIServiceRequest_ShareLocation(Location2(name = "A"), ShareLocationAct.MAP, true, null, emptyList(), null, null, null, null)

        assertEquals(true, talnolorJson.decodeFromString(HCIServiceRequest_ShareLocation.Serializer, talnolorJson.encodeToString(HCIServiceRequest_ShareLocation.Serializer, request)).frwd)
    }

    @Test
    fun serviceMethodsCarryTheServersNames() {
        assertEquals("TripSearch", HCIServiceMethod.TRIP_SEARCH.value)
        assertEquals("\"LocMatch\"", talnolorJson.encodeToString(HCIServiceMethod.serializer(), HCIServiceMethod.LOC_MATCH))
        assertEquals(HCIServiceMethod.STATION_BOARD, talnolorJson.decodeFromString(HCIServiceMethod.serializer(), "\"StationBoard\""))
    }
}
