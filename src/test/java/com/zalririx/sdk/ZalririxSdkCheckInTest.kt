/*
 * Runs a full check-in, ride and check-out through the SDK against a local test server under
 * Robolectric. setUp seeds the server with a community, its prices per class and two stations,
 * grants location permission, and tears down any SDK left in the process. It then builds a fresh
 * SDK aimed at that server and copies every SdkState it emits into a queue. The tests authenticate
 * with an identity-provider token, feed simulated GPS fixes and take states from the queue in
 * order. The SDK runs some work on the main looper, so every blocking wait goes through idleUntil,
 * which keeps that looper running while the wait happens on another thread.
 */
package com.zalririx.sdk

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.Configuration
import androidx.work.WorkManager
import com.zalririx.sdk.api.ApiBaseUrl
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.sdk.api.domains.Duration
import com.zalririx.sdk.api.domains.GeoJsonPoint
import com.zalririx.sdk.api.domains.Money
import com.zalririx.sdk.api.domains.Station
import com.zalririx.sdk.api.domains.journey.v3.JourneyCheckoutReason
import com.zalririx.sdk.api.domains.journey.v3.JourneyPTLeg
import com.zalririx.sdk.api.domains.journey.v3.JourneyV3
import com.zalririx.sdk.api.domains.user.ClassLevel
import com.zalririx.sdk.api.domains.user.TicketSettings
import com.zalririx.sdk.api.http.OpenIdConnectAuthorizationStyle
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.api.oidc.TokenExpiry
import com.zalririx.sdk.api.oidc.TokenValidationListener
import com.zalririx.sdk.api.services.HistoricalDataProvider
import com.zalririx.sdk.api.services.authentication.AuthState
import com.zalririx.sdk.api.services.tracking.SdkState
import com.zalririx.sdk.api.services.tracking.domain.CheckInError
import com.zalririx.sdk.api.services.tracking.domain.CheckInParams
import com.zalririx.sdk.api.services.tracking.domain.CommunityId
import com.zalririx.sdk.api.zalririxSdkBuilder
import com.zalririx.sdk.internal.domains.AppDomain
import com.zalririx.sdk.internal.domains.AppName
import com.zalririx.server.ZalririxServerStandIn
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ZalririxSdkCheckInTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * The server starts when the test instance is created, so each test gets its own server. It
     * accepts only the client id that setUp passes to the builder.
     */
    private val server = ZalririxServerStandIn(clientIds = setOf("rmv-app")).start()
    /**
     * The collector fills this unbounded queue from an IO thread. awaitState removes entries as it
     * reads them, so a state it skips cannot be seen again by a later call.
     */
    private val states = LinkedBlockingQueue<SdkState>()
    private val collector = CoroutineScope(Dispatchers.IO)
    private lateinit var sdk: ZalririxSdk

    @Before
    fun setUp() {
        // The ride test checks in at second class and expects the price listed under "2" as its
        // final price.
        server.addCommunity("rmv", "RMV", "EUR", mapOf("1" to 48_000, "2" to 32_000))
        // The coordinates match those that moveTo uses in the ride test, and that the ad-hoc
        // station in the refusal test uses.
        server.addStation("hbf", "Frankfurt (Main) Hauptbahnhof", 50.10701, 8.66246, listOf("rmv"))
        server.addStation("kw", "Konstablerwache", 50.11466, 8.68677, listOf("rmv"))
        // Without these grants the SDK would receive no location fixes, and moveTo would have no
        // effect on the SDK.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // WorkManager.initialize throws if it is called a second time in the process, so it runs
        // only when no earlier test has initialised it.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The SDK is one per process: an app that an earlier test started may hold one for the app's own server.
        runCatching { ZalririxSdk.getInstance() }.getOrNull()?.let { idleUntil { runBlocking { it.tearDown() } } }
        // The client id and the token-service URL must match the server's, or the token exchange
        // in activate fails.
        sdk = zalririxSdkBuilder(context) {
            appDomain(AppDomain.of("rmv"))
            appName(AppName.of("RMVgo"))  // the app's own name: the SDK is one per process
            authorizationStyle(OpenIdConnectAuthorizationStyle(ClientId("rmv-app"), URL(server.stsUrl)))
            apiBaseUrl(ApiBaseUrl(URL(server.baseUrl)))
        }.build()
        // The collection runs until tearDown cancels the scope.
        collector.launch { sdk.journeyTracking().sdkState().collect { states.add(it) } }
    }

    @After
    fun tearDown() {
        // Stops collecting before the SDK goes away, so the coroutine does not outlive this test's
        // SDK.
        collector.cancel()
        idleUntil { runBlocking { sdk.tearDown() } }
        // The server stops only after the SDK's tear-down has returned.
        server.stop()
    }

    @Test
    fun checksInRecordsTheRideAndReadsTheJourneyBack() {
        // Authentication comes first: refusesACheckInWithoutActivation shows that a check-in
        // without it returns NOT_AUTHORIZED.
        activate("anna")
        // Places the fix on the first seeded station, so the first listed nearby station is the
        // one the journey is expected to start from.
        moveTo(50.10701, 8.66246)
        val station = awaitState<SdkState.Ready>().nearbyStations.first()
        val params = CheckInParams(CommunityId.create("rmv"), station, TicketSettings.create(ClassLevel.SECOND), false, mapOf("checkinId" to "1"))

        // A null result means the check-in was accepted.
        assertNull(sdk.journeyTracking().checkIn(params))
        val tracker = awaitState<SdkState.Tracking>().tracker
        // While the tracker runs, a second check-in is refused with NOT_READY.
        assertEquals(CheckInError.NOT_READY, sdk.journeyTracking().checkIn(params))
        // The fix moves to the second station before check-out, so the recorded ride ends there.
        moveTo(50.11466, 8.68677)
        sdk.journeyTracking().checkOut(false)
        // The Closed state must name the same tracker that the Tracking state reported.
        assertEquals(tracker.trackerId.value(), awaitState<SdkState.Closed>().trackerId.value())

        val journey = readJourney(tracker.trackerId.value())
        val stations = (journey.legs.single() as JourneyPTLeg).stations.map { it.stationName }
        assertEquals(listOf("Frankfurt (Main) Hauptbahnhof", "Konstablerwache"), stations)
        // The reason is USER_ACTION because checkOut was called explicitly.
        assertEquals(JourneyCheckoutReason.USER_ACTION, journey.checkout.reason)
        assertEquals(Money(32_000), journey.priceInfo.finalPrice)
    }

    @Test
    fun refusesACheckInWithoutActivation() {
        // The values copy the seeded station. GeoJsonPoint takes longitude before latitude,
        // following GeoJSON order.
        val station = object : Station {
            override fun id() = "hbf"
            override fun name() = "Frankfurt (Main) Hauptbahnhof"
            override fun location() = GeoJsonPoint.create(8.66246, 50.10701)
            override fun communities() = listOf(CommunityId.create("rmv"))
        }

        val error = sdk.journeyTracking().checkIn(station, ClassLevel.SECOND, emptyMap())

        assertEquals(CheckInError.NOT_AUTHORIZED, error)
    }

    private fun activate(subject: String) {
        // The cast throws if the SDK is already authorised, so activate must run only once on a
        // fresh SDK.
        val unauthorized = (sdk.currentAuthState as AuthState.Unauthorized).unauthorizedContext
        val outcome = CompletableFuture<TokenExpiry>()
        unauthorized.authenticateWithOpenIdConnect(
            SubjectToken(server.identityProviderToken(subject), SubjectToken.Type.ID_TOKEN, IdPHint("rmv")),
            object : TokenValidationListener {
                override fun onValidating(subjectToken: SubjectToken) = Unit
                override fun onSuccess(expirationTime: TokenExpiry) { outcome.complete(expirationTime) }
                // A rejected token fails the future, so the failure surfaces as an exception out
                // of idleUntil instead of a timeout.
                override fun onFailure(error: OpenIdConnectAuthError) { outcome.completeExceptionally(AssertionError(error.toString())) }
            }
        )
        // Waits up to 10 seconds for a listener callback while the main looper keeps running.
        idleUntil { outcome.get(10, TimeUnit.SECONDS) }
        assertTrue(sdk.currentAuthState is AuthState.Authorized)
    }

    private fun moveTo(latitude: Double, longitude: Double) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            // Setting both the wall-clock time and the elapsed-realtime time to now marks the fix
            // as current.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        // Delivers the fix to listeners registered on the main looper before moveTo returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun readJourney(trackerId: String): JourneyV3 {
        val journey = CompletableFuture<JourneyV3>()
        sdk.historyProvider().watchForJourney(
            com.zalririx.sdk.api.services.tracking.domain.TrackerId.create(trackerId),
            HistoricalDataProvider.JourneyDetailLevel.JOURNEY_DETAILS_AND_PRICE,
            Duration.ofMillis(10_000),
            object : HistoricalDataProvider.WatchJourneyV3Listener {
                // Keeps only the latest version of the journey. onDone decides whether that
                // version completes the future.
                override fun onJourneyDataChanged(journey: JourneyV3) { journeyData = journey }
                override fun onDone(reason: HistoricalDataProvider.Status) {
                    // Completes with the journey only when some data arrived and the status is
                    // JOURNEY_DATA_PROVIDED. Any other outcome fails with the status in the
                    // message.
                    journeyData?.takeIf { reason == HistoricalDataProvider.Status.JOURNEY_DATA_PROVIDED }?.let { journey.complete(it) }
                        ?: journey.completeExceptionally(AssertionError("no journey: $reason"))
                }
                // This property is initialised when the object is created, before any callback can
                // read it.
                private var journeyData: JourneyV3? = null
            }
        )
        // The 15-second wait is longer than the 10-second watch, so onDone has time to report
        // before the wait gives up.
        return idleUntil { journey.get(15, TimeUnit.SECONDS) }
    }

    private inline fun <reified T : SdkState> awaitState(): T = idleUntil {
        val seen = mutableListOf<SdkState>()
        // Each poll waits up to 15 seconds. States of other types are recorded in seen and
        // dropped. If a poll times out, the error lists every state that arrived before it.
        generateSequence { states.poll(15, TimeUnit.SECONDS)?.also { seen.add(it) } ?: throw AssertionError("no ${T::class.simpleName} came after $seen") }
            .filterIsInstance<T>().first()
    }

    /**
     * Runs the blocking step off the main thread while the main looper keeps running, as the SDK
     * hands some work (location updates, tear-down) to the main thread.
     */
    private fun <R> idleUntil(step: () -> R): R {
        // The step runs on the common ForkJoin pool. The calling thread stays on the main looper
        // and idles it every 10 ms.
        val result = CompletableFuture.supplyAsync(step)
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // join rethrows a failure of the step wrapped in a CompletionException.
        return result.join()
    }
}
