/*
 * Builds a CiboRepository and a UserRepository from NetworkModule's providers and a
 * PreferencesStorage on the given context, with the check-in SDK passed in or IdleCiboSdk by
 * default. Properties initialise top to bottom, so moshi and prefs exist before onboarding, the
 * HTTP client and auth are built. The init block then sets up WorkManager and the Android id
 * before it creates AntiFraudService and the repository. users() calls the core and asset
 * providers again on each call, but shares prefs, auth, antiFraud and cibo with what the
 * constructor built. Tests reuse IdleCiboSdk with Kotlin's `by` delegation and override only the
 * members they need.
 */
package com.miravex.rmv30.ui.cibo

import android.app.Notification
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.cibo.CiboAuthState
import com.miravex.rmv30.data.models.cibo.CiboBeOutEvent
import com.miravex.rmv30.data.models.cibo.CiboCheckInBlockedReason
import com.miravex.rmv30.data.models.cibo.CiboJourney
import com.miravex.rmv30.data.models.cibo.CiboJourneyOptions
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.cibo.CiboTrackingIdleReason
import com.miravex.rmv30.data.models.cibo.CiboTrackingWarning
import com.miravex.rmv30.data.repositories.AgbVersionsRepository
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.repositories.cibo.JourneyStateFlow
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.JourneyResultDetailLevel
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.domain.JourneyResultState
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The check-in tests' repositories, built as the app's DI graph builds them (NetworkModule, the app's
 * PreferencesStorage), for the Robolectric application; the SDK is the idle one below unless a test gives another.
 */
internal class CiboTestRepositories(val context: Context, sdk: CiboSdkService = IdleCiboSdk) {
    /**
     * One Moshi instance is shared by the preferences, the Retrofit converter and the asset
     * repository.
     */
    val moshi = NetworkModule.provideMoshi()
    val prefs = PreferencesStorage(context, moshi)
    val onboarding = CiboOnboardingService(context, prefs)
    private val client = NetworkModule.provideOkHttpClient(context, AppConfig)
    private val retrofit = NetworkModule.provideRetrofit(client, moshi, AppConfig)
    /**
     * Assigned in init rather than here, because it must be created after the Android id has been
     * written there.
     */
    private val antiFraud: AntiFraudService
    /**
     * This one authorization service is used by the check-in service below, by the core service in
     * users() and by UserRepository.
     */
    private val auth = NetworkModule.provideAuthorizationService(AppConfig, context, prefs, NetworkModule.provideOpenIdHelperService(retrofit))
    /**
     * Assigned in init after antiFraud, which it takes as an argument.
     */
    val cibo: CiboRepository

    init {
        // WorkManager.initialize throws when WorkManager is already initialised, so the check lets
        // a second instance, or an application that already set it up, skip this step.
        // LocalNotificationService below needs getInstance to succeed.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The device's Android id, which the anti-fraud device id is made from (Robolectric's device has none).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "4711")
        antiFraud = AntiFraudService(context)
        // The arguments are positional and must keep CiboRepository's order: main dispatcher
        // first, then IO. JourneyStateFlow reads the same prefs as the repository.
        cibo = CiboRepository(
            context, NetworkModule.provideCiboService(retrofit, client, AppConfig, auth), onboarding,
            sdk, antiFraud, prefs,
            LocalNotificationService(context, NotificationManagerCompat.from(context), WorkManager.getInstance(context)),
            JourneyStateFlow(prefs), Dispatchers.Main, Dispatchers.IO,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        )
    }

    fun users(): UserRepository {
        // antiFraud and auth are the same instances the check-in repository uses.
        val core = NetworkModule.provideCoreService(retrofit, client, antiFraud, AppConfig, auth)
        val assets = AssetRepository(context, NetworkModule.provideAssetService(retrofit), moshi, AppConfig)
        // cibo is passed last, so the user repository works on the very check-in repository that
        // tests reach through repos.cibo.
        return UserRepository(AppConfig, prefs, core, auth, antiFraud, AgbVersionsRepository(assets, prefs, moshi), cibo)
    }

    /** An SDK with no ride going on: it reports nothing and does nothing. */
    object IdleCiboSdk : CiboSdkService {
        /**
         * emptyFlow completes at once without emitting, so collectors never see a state, a station
         * list, a journey or an auth change from this SDK.
         */
        override val sdkStateFlow: Flow<SdkState> = emptyFlow()
        override val stationsFlow: Flow<List<CiboStation>> = emptyFlow()
        override val journeyFlow: Flow<CiboJourney?> = emptyFlow()
        override val authStateFlow: Flow<CiboAuthState> = emptyFlow()
        /**
         * Returning false claims no push message as the SDK's own.
         */
        override fun handleNotification(remoteMessage: RemoteMessage) = false
        override suspend fun setup(token: String) = Unit
        override suspend fun updatePushNotificationToken(token: String) = false
        /**
         * Reports the SDK as not enabled.
         */
        override fun isEnabled() = false
        override fun logout() = Unit
        /**
         * A check-in here has no effect and reports nothing back on any flow or listener.
         */
        override suspend fun checkIn(station: CiboStation, options: Set<CiboJourneyOptions>, checkinId: String, deviceId: String) = Unit
        override fun checkOut() = Unit
        override fun abortBeOut() = Unit
        override fun closeJourney(trackerId: TrackerId, journey: CiboJourney) = Unit
        /**
         * Returns Empty at once instead of waiting for a result.
         */
        override suspend fun watchForJourneyResult(trackerId: TrackerId, detailLevel: JourneyResultDetailLevel) = JourneyResultState.Empty
        override fun updateServiceNotification(notification: Notification) = Unit
        /**
         * Null means no ride. Tests that delegate here override this var to have one.
         */
        override var journey: CiboJourney? = null
        /**
         * The listener vars only store what the app assigns; nothing in this object ever invokes
         * them. A test that delegates without overriding a var writes it onto this shared
         * singleton.
         */
        override var onJourneyResultListener: ((JourneyResultState) -> Unit)? = null
        override var onTrackerClosed: ((String) -> Unit)? = null
        override var onTrackingWarningsChangedListener: ((Set<CiboTrackingWarning>) -> Unit)? = null
        override var onCheckoutWarningListener: (() -> Unit)? = null
        override val sdkVersionNumber = ""
        /**
         * The be-out event starts as NOT_PLANNED.
         */
        override var sdkBeOutEvent = CiboBeOutEvent(CiboBeOutEvent.State.NOT_PLANNED)
        override var onSdkBeOutTransitionStateChangeListener: ((CiboBeOutEvent) -> Unit)? = null
        /**
         * These reason sets are null, not empty sets.
         */
        override var checkInBlockedReasons: EnumSet<CiboCheckInBlockedReason>? = null
        override var trackingIdleReasons: EnumSet<CiboTrackingIdleReason>? = null
        override suspend fun recoverBluetoothPermissionsWarning() = Unit
    }
}
