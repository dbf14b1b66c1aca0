/*
 * Wires the navigation core's object graph for Koin. Each private or internal module registers
 * interface-to-implementation bindings for one area, such as progress, location, instructions,
 * messages, text or notifications. navigateModule gathers them all with includes, so loading it
 * alone brings in every binding. Almost every definition is a single: it is built on first request
 * and shared after that, and only the broadcast receiver is a factory. Constructors get their
 * collaborators through get(), which Koin resolves by the declared parameter type when the object
 * is first needed, so definition order across modules does not matter as long as a matching
 * definition is loaded.
 */
package com.siemens.live.navigation.core.di

import android.app.NotificationManager
import android.content.Context
import com.siemens.live.navigation.core.data.navigation.LiveNavigationManagerImpl
import com.siemens.live.navigation.core.data.navigation.bounding_box.BoundingBoxAdjusterImpl
import com.siemens.live.navigation.core.data.navigation.bounding_box.InstructionsBoundingBoxCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.entrance_exit.EntranceExitFinderImpl
import com.siemens.live.navigation.core.data.navigation.geo.AndroidGeoHeadingCalculator
import com.siemens.live.navigation.core.data.navigation.geo.PolylineSegmentFinderImpl
import com.siemens.live.navigation.core.data.navigation.instruction.InstructionGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.instruction.InstructionMessageGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.instruction.InstructionTypeGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.instruction.detector.IndividualTransportInstructionTypeDetector
import com.siemens.live.navigation.core.data.navigation.instruction.detector.InstructionTypeDetectorImpl
import com.siemens.live.navigation.core.data.navigation.instruction.detector.PublicTransportInstructionTypeDetector
import com.siemens.live.navigation.core.data.navigation.leg.LegDetectorImpl
import com.siemens.live.navigation.core.data.navigation.leg.LegFinderImpl
import com.siemens.live.navigation.core.data.navigation.leg.LegValidatorImpl
import com.siemens.live.navigation.core.data.navigation.location.GoogleLocationAvailabilityChecker
import com.siemens.live.navigation.core.data.navigation.location.GoogleLocationClient
import com.siemens.live.navigation.core.data.navigation.location.LocationAccessStatusCheckerImpl
import com.siemens.live.navigation.core.data.navigation.location.LocationAccuracyValidatorImpl
import com.siemens.live.navigation.core.data.navigation.message.checker.RunningLateCheckerImpl
import com.siemens.live.navigation.core.data.navigation.message.checker.TripStartsSoonCheckerImpl
import com.siemens.live.navigation.core.data.navigation.message.generator.GetOffOrChangeMessageGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.message.generator.GetOnMessageGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.message.generator.LegRedirectedMessageGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.message.generator.OnRouteMessageGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.message.generator.UniqueMessageIdGeneratorImpl
import com.siemens.live.navigation.core.data.navigation.message.handler.DismissibleUserMessageHandlerImpl
import com.siemens.live.navigation.core.data.navigation.message.handler.ErrorUserMessageHandlerImpl
import com.siemens.live.navigation.core.data.navigation.message.handler.PermanentUserMessageHandlerImpl
import com.siemens.live.navigation.core.data.navigation.message.handler.UserMessageHandlerImpl
import com.siemens.live.navigation.core.data.navigation.progress.InstructionProgressCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.progress.LegTripProgressRatioCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.progress.StopLegProgressRatioCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.progress.TravelProgressCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.status.NavigationStatusObserverImpl
import com.siemens.live.navigation.core.data.navigation.stop.DestinationProximityCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.stop.StopFinderImpl
import com.siemens.live.navigation.core.data.navigation.time.ArrivalDepartureTimeDurationCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.time.EstimatedTimeOfArrivalCheckerImpl
import com.siemens.live.navigation.core.data.navigation.travel.TravelDistanceCalculatorImpl
import com.siemens.live.navigation.core.data.navigation.travel.TravelStateDetectorImpl
import com.siemens.live.navigation.core.data.navigation.trip.OnRouteValidatorImpl
import com.siemens.live.navigation.core.data.navigation.trip.PeriodicTripRefresherImpl
import com.siemens.live.navigation.core.data.navigation.trip.TripDestinationValidatorImpl
import com.siemens.live.navigation.core.data.navigation.trip.TripOverdueValidatorImpl
import com.siemens.live.navigation.core.data.navigation.trip.TripValidatorImpl
import com.siemens.live.navigation.core.data.navigation.walking.IndividualTransportDurationCalculatorImpl
import com.siemens.live.navigation.core.data.notification.NavigationNotificationContentCreatorImpl
import com.siemens.live.navigation.core.data.notification.NavigationNotificationUpdaterImpl
import com.siemens.live.navigation.core.data.permission.LocationPermissionChecker
import com.siemens.live.navigation.core.data.permission.NotificationPermissionChecker
import com.siemens.live.navigation.core.data.permission.PermissionStatusCheckerImpl
import com.siemens.live.navigation.core.data.util.AndroidTimeFormatProvider
import com.siemens.live.navigation.core.data.util.AndroidTimeProvider
import com.siemens.live.navigation.core.data.util.Iso8601DurationParser
import com.siemens.live.navigation.core.data.util.LanguageProviderImpl
import com.siemens.live.navigation.core.data.util.NetworkStatusObserverImpl
import com.siemens.live.navigation.core.data.util.Sha256HashGenerator
import com.siemens.live.navigation.core.domain.navigation.LiveNavigationManager
import com.siemens.live.navigation.core.domain.navigation.bounding_box.BoundingBoxAdjuster
import com.siemens.live.navigation.core.domain.navigation.bounding_box.InstructionsBoundingBoxCalculator
import com.siemens.live.navigation.core.domain.navigation.entrance_exit.EntranceExitFinder
import com.siemens.live.navigation.core.domain.navigation.geo.GeoHeadingCalculator
import com.siemens.live.navigation.core.domain.navigation.geo.PolylineSegmentFinder
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionGenerator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeDetector
import com.siemens.live.navigation.core.domain.navigation.instruction.InstructionTypeGenerator
import com.siemens.live.navigation.core.domain.navigation.leg.LegDetector
import com.siemens.live.navigation.core.domain.navigation.leg.LegFinder
import com.siemens.live.navigation.core.domain.navigation.leg.LegValidator
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccessStatusChecker
import com.siemens.live.navigation.core.domain.navigation.location.LocationAccuracyValidator
import com.siemens.live.navigation.core.domain.navigation.location.LocationAvailabilityChecker
import com.siemens.live.navigation.core.domain.navigation.location.LocationClient
import com.siemens.live.navigation.core.domain.navigation.message.checker.RunningLateChecker
import com.siemens.live.navigation.core.domain.navigation.message.checker.TripStartsSoonChecker
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOffOrChangeMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.GetOnMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.LegRedirectedMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.OnRouteMessageGenerator
import com.siemens.live.navigation.core.domain.navigation.message.generator.UniqueMessageIdGenerator
import com.siemens.live.navigation.core.domain.navigation.message.handler.DismissibleUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.ErrorUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.PermanentUserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.message.handler.UserMessageHandler
import com.siemens.live.navigation.core.domain.navigation.progress.InstructionProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.LegTripProgressRatioCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.StopLegProgressRatioCalculator
import com.siemens.live.navigation.core.domain.navigation.progress.TravelProgressCalculator
import com.siemens.live.navigation.core.domain.navigation.status.NavigationStatusObserver
import com.siemens.live.navigation.core.domain.navigation.stop.DestinationProximityCalculator
import com.siemens.live.navigation.core.domain.navigation.stop.StopFinder
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeDurationCalculator
import com.siemens.live.navigation.core.domain.navigation.time.ArrivalDepartureTimeFormatter
import com.siemens.live.navigation.core.domain.navigation.time.EstimatedTimeOfArrivalChecker
import com.siemens.live.navigation.core.domain.navigation.travel.TravelDistanceCalculator
import com.siemens.live.navigation.core.domain.navigation.travel.TravelStateDetector
import com.siemens.live.navigation.core.domain.navigation.trip.OnRouteValidator
import com.siemens.live.navigation.core.domain.navigation.trip.PeriodicTripRefresher
import com.siemens.live.navigation.core.domain.navigation.trip.TripDestinationValidator
import com.siemens.live.navigation.core.domain.navigation.trip.TripOverdueValidator
import com.siemens.live.navigation.core.domain.navigation.trip.TripValidator
import com.siemens.live.navigation.core.domain.navigation.walking.IndividualTransportDurationCalculator
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationContentCreator
import com.siemens.live.navigation.core.domain.notification.NavigationNotificationUpdater
import com.siemens.live.navigation.core.domain.permission.PermissionChecker
import com.siemens.live.navigation.core.domain.permission.PermissionStatusChecker
import com.siemens.live.navigation.core.domain.use_case.CheckNavigationActiveStateUseCase
import com.siemens.live.navigation.core.domain.use_case.CheckNavigationStartConditionsUseCase
import com.siemens.live.navigation.core.domain.use_case.StartNavigationUseCase
import com.siemens.live.navigation.core.domain.use_case.ValidateReconstructionIdUseCase
import com.siemens.live.navigation.core.domain.util.DurationParser
import com.siemens.live.navigation.core.domain.util.HashGenerator
import com.siemens.live.navigation.core.domain.util.LanguageProvider
import com.siemens.live.navigation.core.domain.util.NetworkStatusObserver
import com.siemens.live.navigation.core.domain.util.TimeFormatProvider
import com.siemens.live.navigation.core.domain.util.TimeProvider
import com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time.ArrivalDepartureTimeInfoTextProvider
import com.siemens.live.navigation.core.presentation.navigation.arrival_departure_time.DepartureTimeInfoTextProvider
import com.siemens.live.navigation.core.presentation.navigation.entrance_exit.EntranceExitManoeuvreTextProvider
import com.siemens.live.navigation.core.presentation.navigation.entrance_exit.EntranceExitManoeuvreTextProviderImpl
import com.siemens.live.navigation.core.presentation.navigation.instruction.BoardingInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.CompositeInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.ExitStationInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.IndividualTransportInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.InstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.PublicTransportInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.instruction.TransferInstructionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.CompositeUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.ErrorUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.InfoUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.ReminderUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.WarningUserMessageContentTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.action.UserMessageActionTextProvider
import com.siemens.live.navigation.core.presentation.navigation.message.action.UserMessageActionTextProviderImpl
import com.siemens.live.navigation.core.presentation.navigation.next_step.BoardingNextStepTextProvider
import com.siemens.live.navigation.core.presentation.navigation.next_step.CompositeNextStepTextProvider
import com.siemens.live.navigation.core.presentation.navigation.next_step.ExitStationNextStepProvider
import com.siemens.live.navigation.core.presentation.navigation.next_step.IndividualTransportNextStepTextProvider
import com.siemens.live.navigation.core.presentation.navigation.next_step.PublicTransportNextStepTextProvider
import com.siemens.live.navigation.core.presentation.navigation.next_step.TransferNextStepTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProvider
import com.siemens.live.navigation.core.presentation.navigation.transport_mode.TransportModeLineTextProviderImpl
import com.siemens.live.navigation.core.presentation.receiver.NotificationActionBroadcastReceiver
import com.siemens.live.navigation.core.presentation.util.ArrivalDepartureTimeFormatterImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Progress calculators. Each single<T> registers its instance under the interface T only, so
 * callers must ask for the interface; asking for the Impl class itself finds no definition.
 */
private val progressModule =
    module {
        // get() is resolved by the type of the constructor's one parameter, and the match may come
        // from any module loaded with navigateModule, not only from this one.
        single<StopLegProgressRatioCalculator> { StopLegProgressRatioCalculatorImpl(get()) }
        single<LegTripProgressRatioCalculator> { LegTripProgressRatioCalculatorImpl(get(), get()) }
        single<InstructionProgressCalculator> { InstructionProgressCalculatorImpl(get()) }
        // singleOf reads the constructor reference and supplies every parameter with get(), so
        // parameters can be added to TravelProgressCalculatorImpl without touching this line. bind
        // adds TravelProgressCalculator as a second type for the same shared instance.
        singleOf(::TravelProgressCalculatorImpl) { bind<TravelProgressCalculator>() }
    }

/**
 * Location availability, accuracy and access checks, plus the location client they and other
 * components share.
 */
private val locationModule =
    module {
        // androidContext() throws if Koin was started without an Android context, so this checker
        // can only be created after the application registers one at startup.
        single<LocationAvailabilityChecker> { GoogleLocationAvailabilityChecker(androidContext()) }
        // Registered under both LocationAccuracyValidatorImpl and LocationAccuracyValidator; both
        // lookups return the same instance.
        singleOf(::LocationAccuracyValidatorImpl) { bind<LocationAccuracyValidator>() }
        // Being a single, every component that asks for LocationClient receives this one instance.
        single<LocationClient> { GoogleLocationClient(get()) }
        single<LocationAccessStatusChecker> { LocationAccessStatusCheckerImpl(get()) }
    }

/**
 * Geometry helpers: heading calculation and polyline segment lookup.
 */
private val geoModule =
    module {
        // Has no constructor dependencies, so it can be created without anything else in the
        // graph.
        single<GeoHeadingCalculator> { AndroidGeoHeadingCalculator() }
        // The one dependency is looked up by type in the whole loaded graph; includes flattens all
        // modules into a single set of definitions.
        single<PolylineSegmentFinder> { PolylineSegmentFinderImpl(get()) }
    }

/**
 * internal makes it visible to other code in the same compiled module, so it can be loaded on its
 * own without navigateModule.
 */
internal val durationModule =
    module {
        // Registered only under the named("Iso8601") qualifier, so an unqualified
        // get<DurationParser>() finds no definition. Every consumer must pass the same qualifier,
        // as the InstructionGenerator wiring below does.
        single<DurationParser>(named("Iso8601")) { Iso8601DurationParser() }
        // Has no dependencies; InstructionGenerator receives this shared instance.
        single<IndividualTransportDurationCalculator> { IndividualTransportDurationCalculatorImpl() }
    }

/**
 * Instruction type detection, instruction messages and the generator that builds instructions from
 * the other navigation services.
 */
private val instructionModule =
    module {
        single<InstructionTypeGenerator> { InstructionTypeGeneratorImpl(get()) }
        // The two detectors are built inline and not registered, so neither can be requested from
        // Koin on its own. Each is created once, together with this single, and each gets its one
        // dependency by type from the graph.
        single<InstructionTypeDetector> {
            InstructionTypeDetectorImpl(
                PublicTransportInstructionTypeDetector(get()),
                IndividualTransportInstructionTypeDetector(get()),
            )
        }
        // Shared instance; InstructionGenerator below takes it as its last argument.
        single<InstructionMessageGenerator> { InstructionMessageGeneratorImpl(get()) }
        // Seven arguments, passed by position. Most come from other modules: EntranceExitFinder
        // from navigateModule's util section, TravelDistanceCalculator from travelModule,
        // StopFinder from stopModule and ArrivalDepartureTimeDurationCalculator from
        // arrivalDepartureTimeModule. They resolve only because all of these are loaded together.
        single<InstructionGenerator> {
            // The trailing comments name the type each get() resolves to. Only the DurationParser
            // needs named("Iso8601"), because that is the only key it is registered under.
            InstructionGeneratorImpl(
                get(), // EntranceExitFinder
                get(), // IndividualTransportDurationCalculator
                get(), // TravelDistanceCalculator
                get(named("Iso8601")), // DurationParser
                get(), // StopFinder
                get(), // ArrivalDepartureTimeDurationCalculator
                get(), // InstructionMessageGenerator
            )
        }
    }

/**
 * Bounding box computation for instructions and its adjustment.
 */
private val boundingBoxModule =
    module {
        single<BoundingBoxAdjuster> { BoundingBoxAdjusterImpl(get()) }
        // Takes two dependencies by type, which may include the BoundingBoxAdjuster defined just
        // above, since both are in the same loaded graph.
        single<InstructionsBoundingBoxCalculator> { InstructionsBoundingBoxCalculatorImpl(get(), get()) }
    }

/**
 * Leg detection, lookup and validation.
 */
private val legModule =
    module {
        single<LegDetector> { LegDetectorImpl(get()) }
        single<LegFinder> { LegFinderImpl(get()) }
        // Has no dependencies, so it can be built without any other definition.
        single<LegValidator> { LegValidatorImpl() }
    }

/**
 * Use cases that make up the navigation start flow.
 */
private val useCaseModule =
    module {
        // Has no dependencies; one shared instance serves every caller.
        single { ValidateReconstructionIdUseCase() }
        single { CheckNavigationActiveStateUseCase(get()) }
        // singleOf supplies the constructor's parameters by type. bind to the class's own type
        // adds no second key; the single is already reachable as
        // CheckNavigationStartConditionsUseCase.
        singleOf(::CheckNavigationStartConditionsUseCase) { bind<CheckNavigationStartConditionsUseCase>() }
        // The explicit type arguments fix which definition each get() takes, independent of how
        // the constructor's parameter types are declared.
        single {
            // Depends on LiveNavigationManager, which is defined at the end of navigateModule.
            // Resolution is lazy, so the first request for this use case also builds the manager
            // and everything it needs, if nothing has built them yet.
            StartNavigationUseCase(
                get<ValidateReconstructionIdUseCase>(),
                get<CheckNavigationActiveStateUseCase>(),
                get<CheckNavigationStartConditionsUseCase>(),
                get<LiveNavigationManager>(),
            )
        }
    }

/**
 * Permission checks. internal lets code in the same compiled module load these bindings without
 * navigateModule.
 */
internal val permissionModule =
    module {
        // Two PermissionChecker definitions share one type and differ only by qualifier; without
        // the names they would occupy the same key. get<Context>() returns the Context that Koin
        // registers through androidContext at startup.
        single<PermissionChecker>(named("location")) { LocationPermissionChecker(get<Context>()) }
        // Same type as the location checker; only named("notification") keeps the two apart.
        single<PermissionChecker>(named("notification")) { NotificationPermissionChecker(get<Context>()) }
        // Combines the two qualified checkers into one status checker.
        single<PermissionStatusChecker> {
            // Each lookup must use the same qualifier string as its definition; a different string
            // finds no definition at resolution time.
            val locationChecker = get<PermissionChecker>(named("location"))
            val notificationChecker = get<PermissionChecker>(named("notification"))
            // Both arguments have the same type, so swapping them would still compile but would
            // hand each check's role to the other checker. The order must match the constructor:
            // location first, notification second.
            PermissionStatusCheckerImpl(
                locationChecker,
                notificationChecker,
            )
        }
    }

/**
 * Stop lookup and destination proximity.
 */
private val stopModule =
    module {
        // StopFinder is also consumed by InstructionGenerator in instructionModule.
        single<StopFinder> { StopFinderImpl(get()) }
        // Takes two dependencies, each resolved by its parameter type.
        single<DestinationProximityCalculator> { DestinationProximityCalculatorImpl(get(), get()) }
    }

/**
 * Travel distance and travel state detection.
 */
private val travelModule =
    module {
        // TravelDistanceCalculator is also one of InstructionGenerator's seven arguments.
        single<TravelDistanceCalculator> { TravelDistanceCalculatorImpl(get()) }
        // Five dependencies, each resolved by the matching constructor parameter type when the
        // detector is first requested.
        single<TravelStateDetector> { TravelStateDetectorImpl(get(), get(), get(), get(), get()) }
    }

/**
 * Trip-level validators and the periodic trip refresher.
 */
private val tripModule =
    module {
        single<OnRouteValidator> { OnRouteValidatorImpl() }
        // A single, so only one refresher instance exists for all consumers.
        single<PeriodicTripRefresher> { PeriodicTripRefresherImpl(get()) }
        // Reachable as both TripDestinationValidatorImpl and TripDestinationValidator, with
        // constructor parameters filled in automatically.
        singleOf(::TripDestinationValidatorImpl) { bind<TripDestinationValidator>() }
        single<TripOverdueValidator> { TripOverdueValidatorImpl(get()) }
        // Has no dependencies.
        single<TripValidator> { TripValidatorImpl() }
    }

/**
 * Text providers for the presentation layer. Most are registered under their concrete class, so
 * the composite providers can ask for each part by class.
 */
private val textProviderModule =
    module {
        // Arrival/Departure info
        singleOf(::DepartureTimeInfoTextProvider) { bind<ArrivalDepartureTimeInfoTextProvider>() }

        // Entrance exit manoeuvre
        singleOf(::EntranceExitManoeuvreTextProviderImpl) { bind<EntranceExitManoeuvreTextProvider>() }

        // Transport mode line
        single<TransportModeLineTextProvider> { TransportModeLineTextProviderImpl() }

        // Instruction providers
        single { BoardingInstructionTextProvider(get(), get()) }
        // Registered only under its own class; the composite below asks for it by that class.
        single { ExitStationInstructionTextProvider(get()) }
        single { PublicTransportInstructionTextProvider(get()) }
        // Takes two dependencies by type.
        single { TransferInstructionTextProvider(get(), get()) }
        // singleOf registers the instance under IndividualTransportInstructionTextProvider and,
        // through bind, under InstructionTextProvider. Within this module it is the only provider
        // bound to that interface, so get<InstructionTextProvider>() returns this one. The
        // composite below asks for it by class.
        singleOf(::IndividualTransportInstructionTextProvider) { bind<InstructionTextProvider<*>>() }
        // Registered only under CompositeInstructionTextProvider. Callers must ask for the class,
        // because it is not bound to InstructionTextProvider here.
        single {
            // Receives the five providers in a fixed order: boarding, exit station, public
            // transport, transfer, individual transport. They are the same shared instances that
            // direct lookups return.
            CompositeInstructionTextProvider(
                get<BoardingInstructionTextProvider>(),
                get<ExitStationInstructionTextProvider>(),
                get<PublicTransportInstructionTextProvider>(),
                get<TransferInstructionTextProvider>(),
                get<IndividualTransportInstructionTextProvider>(),
            )
        }

        // Next step providers
        single { BoardingNextStepTextProvider(get()) }
        // Each next-step provider is registered under its own class so the composite can fetch it.
        single { ExitStationNextStepProvider(get()) }
        single { PublicTransportNextStepTextProvider(get()) }
        single { TransferNextStepTextProvider(get()) }
        // The only next-step provider without dependencies.
        single { IndividualTransportNextStepTextProvider() }
        // Registered under its own class only, not under any shared interface.
        single {
            // Parts are passed in the same order as the instruction composite: boarding, exit
            // station, public transport, transfer, individual transport.
            CompositeNextStepTextProvider(
                get<BoardingNextStepTextProvider>(),
                get<ExitStationNextStepProvider>(),
                get<PublicTransportNextStepTextProvider>(),
                get<TransferNextStepTextProvider>(),
                get<IndividualTransportNextStepTextProvider>(),
            )
        }

        // User message content providers
        single { ErrorUserMessageContentTextProvider() }
        // The error provider above has no dependencies; this and the next two take theirs by type.
        single { InfoUserMessageContentTextProvider(get()) }
        single { ReminderUserMessageContentTextProvider(get(), get()) }
        single { WarningUserMessageContentTextProvider(get()) }
        // Built from the four message-kind providers, which are registered above under their
        // concrete classes.
        single {
            // Arguments in order: error, info, reminder, warning.
            CompositeUserMessageContentTextProvider(
                get<ErrorUserMessageContentTextProvider>(),
                get<InfoUserMessageContentTextProvider>(),
                get<ReminderUserMessageContentTextProvider>(),
                get<WarningUserMessageContentTextProvider>(),
            )
        }

        // User message action provider
        single<UserMessageActionTextProvider> { UserMessageActionTextProviderImpl() }
    }

/**
 * System notification service and the notification content and updater built on it.
 */
private val notificationModule =
    module {
        // getSystemService returns an untyped object, so the result is cast to
        // NotificationManager. Registering it lets other definitions receive it through get().
        single<NotificationManager> {
            androidContext().getSystemService(
                Context.NOTIFICATION_SERVICE,
            ) as NotificationManager
        }
        // Has no dependencies.
        single<NavigationNotificationContentCreator> { NavigationNotificationContentCreatorImpl() }
        single<NavigationNotificationUpdater> {
            // Receives the application Context from androidContext() together with the shared
            // NotificationManager defined above.
            NavigationNotificationUpdaterImpl(
                androidContext(),
                get<NotificationManager>(),
            )
        }
    }

/**
 * Public, so code outside this compiled module can load it. navigateModule includes it as well.
 */
val messageModule =
    module {
        // Stored under named("sha256"), so an unqualified get<HashGenerator>() finds no
        // definition.
        single<HashGenerator>(named("sha256")) { Sha256HashGenerator() }
        single<UniqueMessageIdGenerator> {
            // The declared HashGenerator type and the qualifier together select the definition
            // above.
            val sha256HashGenerator: HashGenerator = get(named("sha256"))
            UniqueMessageIdGeneratorImpl(sha256HashGenerator)
        }
        // Takes two dependencies by type.
        single<TripStartsSoonChecker> { TripStartsSoonCheckerImpl(get(), get()) }
        single<RunningLateChecker> { RunningLateCheckerImpl(get()) }
        single<GetOnMessageGenerator> { GetOnMessageGeneratorImpl(get(), get()) }
        single<GetOffOrChangeMessageGenerator> { GetOffOrChangeMessageGeneratorImpl(get(), get()) }
        single<LegRedirectedMessageGenerator> { LegRedirectedMessageGeneratorImpl(get()) }
        // Reachable as OnRouteMessageGeneratorImpl and as OnRouteMessageGenerator, with
        // constructor parameters supplied automatically.
        singleOf(::OnRouteMessageGeneratorImpl) { bind<OnRouteMessageGenerator>() }
        // The three handler implementations have no dependencies of their own.
        single<DismissibleUserMessageHandler> { DismissibleUserMessageHandlerImpl() }
        single<ErrorUserMessageHandler> { ErrorUserMessageHandlerImpl() }
        single<PermanentUserMessageHandler> { PermanentUserMessageHandlerImpl() }
        // Its three get() calls resolve by the constructor's declared parameter types when the
        // handler is first requested.
        single<UserMessageHandler> {
            UserMessageHandlerImpl(get(), get(), get())
        }
    }

/**
 * The notification action broadcast receiver.
 */
private val broadcastReceiverModule =
    module {
        // factory creates a new receiver on every request, and Koin keeps no reference to it,
        // unlike the singles elsewhere.
        factory { NotificationActionBroadcastReceiver() }
    }

/**
 * Time formatting and arrival, departure and ETA calculations. internal lets code in the same
 * compiled module load it by itself.
 */
internal val arrivalDepartureTimeModule =
    module {
        // Each singleOf here registers the implementation under its own class and under the bound
        // interface, with constructor parameters resolved by type.
        singleOf(::AndroidTimeFormatProvider) { bind<TimeFormatProvider>() }
        // Also consumed by InstructionGenerator in instructionModule.
        singleOf(::ArrivalDepartureTimeDurationCalculatorImpl) { bind<ArrivalDepartureTimeDurationCalculator>() }
        singleOf(::EstimatedTimeOfArrivalCheckerImpl) { bind<EstimatedTimeOfArrivalChecker>() }
        // The implementation comes from the presentation util package, but callers ask for it
        // through the domain interface ArrivalDepartureTimeFormatter.
        singleOf(::ArrivalDepartureTimeFormatterImpl) { bind<ArrivalDepartureTimeFormatter>() }
    }

// Declared last so that all included modules are already initialized
val navigateModule =
    module {
        // Util classes
        single<NetworkStatusObserver> { NetworkStatusObserverImpl(androidContext()) }
        // Has no dependencies.
        single<LanguageProvider> { LanguageProviderImpl() }
        // EntranceExitFinder is the first argument InstructionGenerator receives.
        single<EntranceExitFinder> { EntranceExitFinderImpl(get()) }
        // The time source for any component whose constructor asks for TimeProvider.
        single<TimeProvider> { AndroidTimeProvider() }

        // Organize logic in separate modules
        includes(
            arrivalDepartureTimeModule,
            geoModule,
            durationModule,
            instructionModule,
            boundingBoxModule,
            legModule,
            permissionModule,
            locationModule,
            stopModule,
            travelModule,
            tripModule,
            progressModule,
            useCaseModule,
            textProviderModule,
            notificationModule,
            messageModule,
            broadcastReceiverModule,
        )

        // Observers and managers
        singleOf(::NavigationStatusObserverImpl) { bind<NavigationStatusObserver>() }
        // singleOf fills every constructor parameter of LiveNavigationManagerImpl from the
        // included modules on first request. StartNavigationUseCase asks for it under
        // LiveNavigationManager, the type bind adds here. The status observer on the line above is
        // wired the same way and bound to NavigationStatusObserver.
        singleOf(::LiveNavigationManagerImpl) { bind<LiveNavigationManager>() }
    }
