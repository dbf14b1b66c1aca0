package de.talnolor.qrscanner

import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import com.google.mlkit.common.sdkinternal.MlKitContext
import de.talnolor.data.Location
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.hci.server.string
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The vehicle scanner's X mode (RmvQrScanActivity's processor): a scanned code of a known provider is looked up on the
 * journey-planner server as a bookee by the text the provider builds, and the first vehicle found is handed back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RmvXModeBarcodeProcessorTest {

    /** The server's sharing vehicles by the text of their X-mode query (a test's data: the stand-in keeps none). */
    private val vehicles = mapOf("nextbike 12345" to "Nextbike 12345")

    @get:Rule
    val standIn = HciStandInRule {
        register("LOC_SEARCH") { req, _ ->
            val filter = req["locFltrL"]!!.jsonArray.single().jsonObject
            val text = String(Base64.decode(req.string("query"), Base64.DEFAULT), Charsets.UTF_8)
            val name = vehicles[text].takeIf { filter.string("type") == "META" && filter.string("value") == "BOOKEE" }
            buildJsonObject {
                put("locL", name?.let { vehicle(it) } ?: JsonArray(emptyList()))
            }
        }
    }

    private fun vehicle(name: String) = buildJsonArray {
        add(buildJsonObject {
            put("lid", "A=4@O=$name@X=8679100@Y=50113900@")
            put("type", "MCP")
            put("name", name)
            put("crd", buildJsonObject { put("x", 8_679_100); put("y", 50_113_900) })
        })
    }

    private fun scan(code: String): Result<String> {
        val app = RuntimeEnvironment.getApplication()
        MlKitContext.initializeIfNeeded(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val scanner = GoogleQrScanner()
        val processor = RmvXModeBarcodeProcessor(scanner, activity, activity)
        // What the code reader posts for a frame with a readable QR code.
        scanner.scanResult.value = Result.success(listOf(code))
        val until = System.currentTimeMillis() + 10_000
        while (processor.results.value == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return processor.results.value!!
    }

    @Test
    fun scannedNextbikeCodeHandsBackTheVehicleTheServerFinds() {
        val vehicle = Location.deserialize(scan("https://nxtb.it/12345").getOrThrow())!!
        assertEquals("Nextbike 12345", vehicle.name)
        assertEquals(9, vehicle.type)
        assertEquals(50_113_900, vehicle.geoPoint?.latitudeE6)
    }

    /** A known provider's code that matches no vehicle ends the scan with "no bookee found" (the scanner's error dialog). */
    @Test
    fun codeOfNoKnownVehicleEndsInNoBookeeFound() {
        assertTrue(scan("https://nxtb.it/99999").exceptionOrNull() is RmvNoBookeeFoundException)
    }
}
