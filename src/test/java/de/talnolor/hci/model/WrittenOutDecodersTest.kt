/*
 * Decodes three server answers. In HimMatchLine, JSON keys such as cat, cls, op and numAffJrn fill
 * properties with other names, including inside the nested noLineL entries. In the service result
 * frame, an err code maps to ResultCode and a null res becomes a null result. NetworkPlans is read
 * with Moshi, which has a date adapter registered for its validity timestamps.
 */
package de.talnolor.hci.model

import com.miravex.rmv30.data.models.NetworkPlans
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import java.util.Date
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** A server answer read through a serializer declared in its model class, and through a Moshi *JsonAdapter. */
class WrittenOutDecodersTest {

    @Test
    fun himMatchLineIsReadThroughItsWrittenOutSerializer() {
        val json = """
            {"dirRefL":[0,2],"himIdL":["HIM_FREETEXT_4711"],
             "noLineL":[{"dirRefL":[1],"himIdL":["HIM_FREETEXT_4712"],"name":"Bus 41","numAffJrn":3}],
             "cat":"S","cls":16,"isLine":false,"lineId":"S1","name":"S1","numAffJrn":12,"op":"DB"}
        """
        // HimMatchLine's own serializer does the mapping from the short JSON keys to the property
        // names.
        val line = Json.decodeFromString(HimMatchLine.serializer(), json)

        assertEquals(listOf(0, 2), line.dirRefL)
        assertEquals(listOf("HIM_FREETEXT_4711"), line.himIdL)
        assertEquals("S", line.category)
        assertEquals(16, line.classMask)
        assertFalse(line.isLine)
        assertEquals(12, line.numAffJourneys)
        assertEquals("DB", line.operator)
        // pid is absent from the JSON and reads as null.
        assertNull(line.pid)
        val noLine = line.noLineL.single()
        // Inside a noLineL entry, the key dirRefL fills dirRefs.
        assertEquals(listOf(1), noLine.dirRefs)
        assertEquals("Bus 41", noLine.name)
        assertEquals(3, noLine.numAffJourneys)
    }

    @Test
    fun serviceFrameWithANullResultReadsWithoutOne() {
        val frame = Json.decodeFromString(HCIServiceResultFrameSerializer(), """{"meth":"TripSearch","err":"H_NO_MATCH","res":null}""")

        // The err text maps to the ResultCode constant of the same name.
        assertEquals(ResultCode.H_NO_MATCH, frame.error)
        assertNull(frame.result)
    }

    @Test
    fun networkPlansAreReadThroughTheirJsonAdapter() {
        val json = """
            {"version":7,"url":"https://plans.example/","groups":[
               {"disp_en":"Rail","disp_de":"Bahn","files":[{"cat_id":1,"res_id":2}],"groups":null}],
             "files":[{"cat_id":1,"res_id":2,"version":3,"disp_en":"Rail map","disp_de":"Schienennetz",
               "filename":"rail.pdf","thumbnail":"rail.png","size":"1.2 MB","description_en":"Whole network",
               "description_de":"Gesamtnetz","valid_from":"2024-12-15T00:00:00Z","url1":"a","url":"b","optional":false}]}
        """
        // Moshi has no built-in adapter for java.util.Date. Registering this adapter lets the RFC
        // 3339 valid_from text parse into a Date.
        val moshi = Moshi.Builder().add(Date::class.java, Rfc3339DateJsonAdapter()).build()
        // fromJson returns null only for a JSON null, so the assertion operator is safe for this
        // object input.
        val plans = moshi.adapter(NetworkPlans::class.java).fromJson(json)!!

        assertEquals(7, plans.version)
        val file = plans.files.single()
        assertEquals(1, file.catId)
        assertEquals("Schienennetz", file.dispDe)
        // The expected Date is the valid_from instant given as epoch milliseconds.
        assertEquals(Date(1734220800000L), file.validFrom)
        val group = plans.groups.single()
        assertEquals("Bahn", group.dispDe)
        assertEquals(2, group.files!!.single().resId)
        // The nested group's "groups":null reads as null, not as an empty list.
        assertNull(group.groups)
    }
}
