/*
 * Runs the navigation SDK end to end under Robolectric on a three-leg trip built in code. setUp
 * grants permissions and starts the dependency graph from the SDK's modules plus a LocationClient
 * whose updates come from an in-test channel. tearDown stops navigation and then the graph, so
 * each test starts fresh. Most tests call startNavigation, send positions into the channel and
 * wait, ten seconds at most, for an expected instruction index, instruction or user message on the
 * SDK's flows. One test instead drives the notification updater directly and reads back the posted
 * notification.
 */
package com.siemens.live.navigation.core

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.location.LocationManager
import android.net.NetworkCapabilities
import com.siemens.live.navigation.core.api.CoreDependenciesInitializer
import com.siemens.live.navigation.core.api.LiveNavigation
import com.siemens.live.navigation.core.api.di.apiModule
import com.siemens.live.navigation.core.data.navigation.geo.AndroidGeoDistanceCalculator
import com.siemens.live.navigation.core.data.repository.TripRepositoryImpl
import com.siemens.live.navigation.core.di.navigateModule
import com.siemens.live.navigation.core.domain.model.navigation.TripContext
import com.siemens.live.navigation.core.domain.model.notification.NotificationChannelConfiguration
import com.siemens.live.navigation.core.domain.model.navigation.instruction.Instruction
import com.siemens.live.navigation.core.domain.model.navigation.location.TravelLocation
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessage
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageActionType
import com.siemens.live.navigation.core.domain.model.navigation.message.UserMessageContent
import com.siemens.live.navigation.core.domain.model.trip.Coordinate
import com.siemens.live.navigation.core.domain.model.trip.Leg
import com.siemens.live.navigation.core.domain.model.trip.LegType
import com.siemens.live.navigation.core.domain.model.trip.OriginDestination
import com.siemens.live.navigation.core.domain.model.trip.OriginDestinationType
import com.siemens.live.navigation.core.domain.model.trip.Product
import com.siemens.live.navigation.core.domain.model.trip.Trip
import com.siemens.live.navigation.core.domain.navigation.geo.GeoDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.location.LocationClient
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationUpdater
import com.siemens.live.navigation.core.domain.repository.TripReconstructor
import com.siemens.live.navigation.core.domain.repository.TripRepository
import com.siemens.live.navigation.core.presentation.notification.NotificationContent
import com.siemens.live.navigation.core.presentation.notification.NotificationPendingIntentProvider
import java.time.LocalDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import de.talnolor.hci.server.goOnline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A walk, a bus ride and a walk in Frankfurt, followed with positions fed through the SDK's
 * LocationClient port; everything else is the SDK's own graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveNavigationTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * UNLIMITED capacity means send never suspends, so a test can queue a position before
     * navigation has begun collecting; receiveAsFlow hands each position to a single collector.
     */
    private val positions = Channel<TravelLocation>(Channel.UNLIMITED)

    @Before
    fun setUp() {
        // Robolectric denies permissions unless granted, so without this any code that checks
        // location or notification permission would see them refused.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        goOnline(context)

        // The same platform bindings LiveNavigation.initialize makes, plus positions from the test.
        val platformModule = module {
            single<GeoDistanceCalculator> { AndroidGeoDistanceCalculator() }
            // Any reconstruction id yields null here.
            single<TripReconstructor> { object : TripReconstructor { override suspend fun reconstruct(reconstructionId: String): Trip? = null } }
            single<TripRepository> { TripRepositoryImpl(get(), get()) }
            single<NotificationPendingIntentProvider> {
                object : NotificationPendingIntentProvider {
                    /**
                     * Both are null, so notifications get no pending intent from this provider.
                     */
                    override fun getContentClickPendingIntent(): PendingIntent? = null
                    override fun getSearchForAlternativeClickPendingIntent(): PendingIntent? = null
                }
            }
        }
        val positionsModule = module {
            single<LocationClient> {
                object : LocationClient {
                    /**
                     * With no current location on offer, the only positions navigation learns are
                     * the ones the tests send through the channel.
                     */
                    override suspend fun getCurrentLocation(): TravelLocation? = null
                    override fun getLocationUpdates(): Flow<TravelLocation> = positions.receiveAsFlow()
                }
            }
        }
        // Fills the global Koin context that the last test later reads through GlobalContext;
        // stopKoin in tearDown clears it before the next setUp builds it again.
        CoreDependenciesInitializer.initializeModules(context, platformModule, navigateModule, apiModule, positionsModule)
    }

    @After
    fun tearDown() {
        // Navigation is stopped while the graph it was resolved from still exists; stopKoin runs
        // last.
        LiveNavigation.stopNavigation()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun positionsAlongTheTripGiveTheInstructionsInOrderAndLeavingTheRouteAsksForAnAlternative() = runBlocking {
        var failure: UserMessage? = null
        // The fourth callback receives a failure message, which must still be null straight after
        // starting on a valid trip.
        LiveNavigation.startNavigation(TripContext("trip-1", "checksum-1"), trip(), {}, { failure = it }, {})
        assertEquals(null, failure)

        // Each latitude lies on one leg's line: 50.1010 on the walk from 50.100 to 50.105, 50.1049
        // about 11 m short of the stop at 50.105, 50.1150 midway along the bus line from 50.105 to
        // 50.125, and 50.1270 on the walk from 50.125 to 50.130. The list position is the
        // instruction index expected.
        val kinds = listOf(
            50.1010 to Instruction.IndividualTransport::class, // walking to the stop
            50.1049 to Instruction.Boarding::class,            // at the stop
            50.1150 to Instruction.PublicTransport::class,     // on the bus
            50.1270 to Instruction.IndividualTransport::class, // walking to the destination
        )
        kinds.forEachIndexed { index, (latitude, kind) ->
            positions.send(position(latitude, LONGITUDE))
            // first skips every other index the flow emits and returns once it sees this one; if
            // it never does, withTimeout throws a TimeoutCancellationException and the test fails.
            withTimeout(10_000) { LiveNavigation.getCurrentInstructionIndex().first { it == index } }
            // The !! fails the test if the current instruction is still null after the index has
            // moved.
            assertEquals(kind, LiveNavigation.getCurrentInstruction().first()!!::class)
        }

        // About 1.4 km east of the bus route: off the route, the code offers to search for an alternative.
        positions.send(position(50.1150, LONGITUDE + 0.02))
        val message = withTimeout(10_000) {
            LiveNavigation.getUserMessage().first { it?.content == UserMessageContent.Warning.OutsideOfRoute }
        }
        // The cast fails the test if the warning arrives as any other kind of UserMessage.
        assertEquals(UserMessageActionType.SearchForAlternative, (message as UserMessage.Permanent).action)
    }

    @Test
    fun aBusLegWithAnEmptyProductListIsFollowedWithoutALine() = runBlocking {
        LiveNavigation.startNavigation(TripContext("trip-1", "checksum-1"), trip(busProducts = emptyList()), {}, {}, {})

        positions.send(position(50.1150, LONGITUDE))
        // The only position is mid-ride, so the wait is for index 2 directly; first does not
        // require indices 0 and 1 to be seen first.
        withTimeout(10_000) { LiveNavigation.getCurrentInstructionIndex().first { it == 2 } }
        val ride = LiveNavigation.getCurrentInstruction().first() as Instruction.PublicTransport
        // With no product given, the ride instruction keeps the empty list rather than filling in
        // a line.
        assertEquals(emptyList<Product>(), ride.products)
    }

    @Test
    fun aCancelledBusWithAnEmptyProductListIsReportedAsAnInvalidLeg() = runBlocking {
        LiveNavigation.startNavigation(TripContext("trip-1", "checksum-1"), trip(busProducts = emptyList(), busCancelled = true), {}, {}, {})

        // A position on the first walk is enough for the warning about the cancelled bus leg
        // further along to appear.
        positions.send(position(50.1010, LONGITUDE))
        val message = withTimeout(10_000) {
            LiveNavigation.getUserMessage().first { it?.content is UserMessageContent.Warning.InvalidLeg }
        }
        // The bus has no product, so the invalid-leg error names none.
        assertEquals(null, (message!!.content as UserMessageContent.Warning.InvalidLeg).error.product)
    }

    /** A silent update that comes too soon after an audible one is held back, and posted when the same content comes again later. */
    @Test
    fun aSilentUpdateHeldBackAfterAnAudibleOneIsPostedWhenItComesAgain() {
        // Uses the updater from the graph that setUp built; no navigation is started in this test.
        val updater = GlobalContext.get().get<NavigationNotificationUpdater>()
        val channel = NotificationChannelConfiguration("navigation", "Navigation", NotificationManager.IMPORTANCE_DEFAULT, "")
        updater.createNotificationChannel(channel)
        // All three updates use notification id 7; this first one is audible, which starts the
        // period in which the following silent one is held back.
        updater.updateOnGoingNotification(channel, 7, NotificationContent.OnGoing("Walk to the stop", null, android.R.drawable.ic_dialog_info, isSilent = false), null)
        val ride = NotificationContent.OnGoing("Ride bus 30", null, android.R.drawable.ic_dialog_info)
        updater.updateOnGoingNotification(channel, 7, ride, null)
        // Thread.sleep blocks the test thread for 3.1 s, and the repeated update after it must
        // fall outside the hold-back period.
        Thread.sleep(3_100)
        updater.updateOnGoingNotification(channel, 7, ride, null)
        // The shadow NotificationManager keeps what was last posted under id 7; its title shows
        // the held-back silent content was finally posted.
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(7)
        assertEquals("Ride bus 30", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
    }

    /**
     * Stamped with the current time and 5 m accuracy; longitude is a parameter so the off-route
     * case can shift it.
     */
    private fun position(latitude: Double, longitude: Double) =
        TravelLocation(System.currentTimeMillis(), latitude, longitude, horizontalAccuracy = 5f)

    private fun place(name: String, latitude: Double, minutesFromNow: Long): OriginDestination {
        // Rounding to the whole minute makes LocalTime.toString give HH:mm; LocalDate.toString
        // gives yyyy-MM-dd.
        val time = LocalDateTime.now().plusMinutes(minutesFromNow).withSecond(0).withNano(0)
        return OriginDestination(
            name, OriginDestinationType.STOP_STATION, time.toLocalTime().toString(), time.toLocalDate().toString(),
            null, null, null, latitude, LONGITUDE, null, null, null,
        )
    }

    /**
     * Yields eleven evenly spaced points from 'from' to 'to' inclusive along one meridian, so
     * line(50.100, 50.105) gives 50.1000, 50.1005 … 50.1050.
     */
    private fun line(from: Double, to: Double) =
        (0..10).map { Coordinate(from + (to - from) * it / 10, LONGITUDE) }

    /**
     * The defaults describe a running bus with one product; the invalid-bus tests override one or
     * both.
     */
    private fun trip(busProducts: List<Product> = listOf(Product("30", "30", "30", null, "Bus")), busCancelled: Boolean = false): Trip {
        // Minutes 0, 7, 20 and 27 match the leg durations PT7M, PT13M and PT7M and the total
        // PT27M.
        val home = place("Home", 50.100, 0)
        val stopA = place("Konstablerwache", 50.105, 7)
        val stopB = place("Eckenheimer Landstraße", 50.125, 20)
        val office = place("Office", 50.130, 27)
        // Leg lengths of 556 m and 2224 m match the 0.005° and 0.02° latitude spans at about 111.2
        // km per degree.
        return Trip(
            origin = home,
            destination = office,
            legs = listOf(
                Leg(0, LegType.WALK, home, stopA, null, null, null, 556, "PT7M", "walk-1", null, line(50.100, 50.105)),
                Leg(1, LegType.PUBLIC_TRANSPORT, stopA, stopB, null, busProducts, "Bad Vilbel", 2224, "PT13M", null, null, line(50.105, 50.125), isCancelled = busCancelled),
                Leg(2, LegType.WALK, stopB, office, null, null, null, 556, "PT7M", "walk-2", null, line(50.125, 50.130)),
            ),
            duration = "PT27M",
            realTimeDuration = null,
            isValid = true,
            reconstructionContext = "trip-1",
            checksum = "checksum-1",
        )
    }

    private companion object {
        /**
         * Every place, line point and position shares this longitude, so the trip runs due north,
         * and only the off-route position moves away from it.
         */
        const val LONGITUDE = 8.690
    }
}
