package com.miravex.rmv30.ui.more.account

import com.miravex.rmv30.offMain
import android.app.Notification
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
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
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.repositories.AgbVersionsRepository
import com.miravex.rmv30.data.repositories.AssetRepository
import com.miravex.rmv30.data.repositories.PrepaidAccountsRepository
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
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.zalririx.sdk.api.services.tracking.domain.TrackerId
import java.util.Date
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.more.header
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * More → My account → prepaid discount account → top up: the confirm button's view model books the fixed top-up
 * amount on the signed-in user's prepaid account at the tickets backend stand-in; a top-up the payment does not cover
 * is refused and leaves the balance as it was (the screen then shows its error and stays).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrepaidAccountTopUpTest {

    private val backend = TicketsBackendStandIn()
    private lateinit var context: Context
    /**
     * The repository the tests read balances from; it is built last, because it needs the user
     * repository and with it the stored sign-in.
     */
    private lateinit var prepaid: PrepaidAccountsRepository

    @Before
    fun setUp() = offMain {
        backend.start()
        context = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already initialized in the process, so
        // the check keeps repeated setUp calls from failing; LocalNotificationService below needs
        // WorkManager.getInstance.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        val moshi = NetworkModule.provideMoshi()
        // This single preferences store carries the auth state and the account that the
        // authorization service, onboarding, journey state and user repository read.
        val prefs = PreferencesStorage(context, moshi)
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves a signed-in user, with the stored account.
        prefs.setAuthState(signedIn(backend.signIn(ACCOUNT, "Erika", "Mustermann")))
        prefs.setAccount(
            AccountResponse(
                ACCOUNT, "ext-$ACCOUNT",
                AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", ""),
            )
        )
        // Every service below comes from this one client and Retrofit, so all of them reach the
        // base URLs that AppConfig gives.
        val client = NetworkModule.provideOkHttpClient(context, AppConfig)
        val retrofit = NetworkModule.provideRetrofit(client, moshi, AppConfig)
        // Written before AntiFraudService is created, so that service reads a set device id.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "4711")
        val antiFraud = AntiFraudService(context)
        // Built from prefs, so it starts from the stored signed-in state; the core, CiBo and
        // prepaid services all take this instance.
        val auth = NetworkModule.provideAuthorizationService(AppConfig, context, prefs, NetworkModule.provideOpenIdHelperService(retrofit))
        val core = NetworkModule.provideCoreService(retrofit, client, antiFraud, AppConfig, auth)
        // The user repository needs a CiboRepository, so one is built here with NoCiboSdk and the
        // real main and IO dispatchers.
        val cibo = CiboRepository(
            context, NetworkModule.provideCiboService(retrofit, client, AppConfig, auth), CiboOnboardingService(context, prefs),
            NoCiboSdk, antiFraud, prefs,
            LocalNotificationService(context, NotificationManagerCompat.from(context), WorkManager.getInstance(context)),
            JourneyStateFlow(prefs), Dispatchers.Main, Dispatchers.IO,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        )
        val assets = AssetRepository(context, NetworkModule.provideAssetService(retrofit), moshi, AppConfig)
        val users = UserRepository(AppConfig, prefs, core, auth, antiFraud, AgbVersionsRepository(assets, prefs, moshi), cibo)
        prepaid = PrepaidAccountsRepository(NetworkModule.providePrepaidAccountsService(retrofit, client, AppConfig, auth), AppConfig, users)
    }

    @After
    fun tearDown() = backend.stop()

    /** The top-up screen as the prepaid account screen opens it (navigation argument prepaidAccountId). */
    private fun topUpScreen(prepaidAccountId: Int?) = PrepaidAccountTopUpViewModel(
        context, prepaid, AnnotatedStringService(context),
        SavedStateHandle(prepaidAccountId?.let { mapOf("prepaidAccountId" to it) } ?: emptyMap()),
    )

    @Test
    fun confirmedTopUpBooksTheFixedAmountOnTheAccount() = runBlocking {
        backend.paymentPaid = true
        // Without an account the first top-up opens one.
        topUpScreen(null).topUp()
        // Called without an id, getAccount returns the account that the first top-up opened.
        val account = prepaid.getAccount()
        // The new account holds exactly one top-up, for example 1 × topUpAmount.
        assertEquals(prepaid.topUpAmount, account.balance)

        // This time the id goes in through SavedStateHandle, as the prepaid account screen passes
        // it, so the top-up lands on the existing account.
        topUpScreen(account.accountId).topUp()

        // Two confirmed top-ups: 1 × topUpAmount plus 1 × topUpAmount gives 2 × topUpAmount.
        assertEquals(2 * prepaid.topUpAmount, prepaid.getAccount(account.accountId).balance)
    }

    @Test
    fun topUpThePaymentDoesNotCoverIsRefused() = runBlocking {
        backend.paymentPaid = true
        topUpScreen(null).topUp()
        val account = prepaid.getAccount()
        // Cleared only after the account exists, so only the second top-up is uncovered.
        backend.paymentPaid = false

        // assertThrows takes a plain block, so the call is wrapped in its own runBlocking.
        assertThrows(Exception::class.java) { runBlocking { topUpScreen(account.accountId).topUp() } }

        // The refused top-up left the balance at the first top-up's single amount.
        assertEquals(prepaid.topUpAmount, prepaid.getAccount(account.accountId).balance)
    }

    /** From the launcher, signed in at the provider: More → My account → prepaid discount → top up, which its toolbar's Close leaves. */
    @Test
    @Config(application = RMVApplication::class)
    fun theTopUpClosesWithItsToolbarItem() {
        val provider = ProviderSignIn(backend).trust()
        try {
            val app = CiboInApp(null)
            app.start()
            // Signs in as ACCOUNT, the same user setUp stored.
            val more = provider.logIn(app.activity, ACCOUNT)
            assertTrue(app.idle { "Erika Mustermann" in texts(more.header()) })
            more.header().performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.my_account })
            tap(app, context.getString(R.string.prepaid_discount_header))
            // The wait also requires btn_topup to be enabled, because a click on a disabled view
            // does nothing.
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.prepaid_account && app.activity.findViewById<View>(R.id.btn_topup).isEnabled })
            app.activity.findViewById<View>(R.id.btn_topup).performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.topup_prepaid_account })

            tap(app, context.getString(R.string.close))
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.prepaid_account })
        } finally {
            provider.close()
            settleDataStores()
            stopKoin()
        }
    }

    /** Taps the shown view that reads [text] on [app]'s screen (or the row or button that holds it). */
    private fun tap(app: CiboInApp, text: String) {
        // Searches depth first and returns the first shown TextView whose text matches exactly;
        // the !! below fails the test if there is none.
        fun find(view: View): View? = view.takeIf { it.isShown && it is TextView && it.text.toString() == text }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Walks up from the text to the first clickable view, because generateSequence ends when
        // the lambda returns null; a label inside a non-clickable layout inside a clickable row
        // clicks the row, and with no clickable ancestor the topmost view is clicked.
        generateSequence(find(app.activity.window.decorView)!!) { if (it.isClickable) null else it.parent as? View }.last().performClick()
    }

    /**
     * Gathers the text of every TextView, Buttons included, in depth-first order; any other view
     * that is not a group adds nothing.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /**
     * Builds the AuthState a refresh-token exchange leaves behind: endpoints under the provider
     * URI and an access token that expires 3_600_000 ms, one hour, after now.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // A null exception records the token response as a success, so AppAuth counts the state as
        // authorized with accessToken.
        return AuthState(configuration).apply { update(response, null) }
    }

    /** The CiBo SDK is not part of a top-up: an SDK that is switched off. */
    private object NoCiboSdk : CiboSdkService {
        override val sdkStateFlow: Flow<SdkState> = emptyFlow()
        override val stationsFlow: Flow<List<CiboStation>> = emptyFlow()
        override val journeyFlow: Flow<CiboJourney?> = emptyFlow()
        override val authStateFlow: Flow<CiboAuthState> = emptyFlow()
        override fun handleNotification(remoteMessage: RemoteMessage) = false
        override suspend fun setup(token: String) = Unit
        override suspend fun updatePushNotificationToken(token: String) = false
        override fun isEnabled() = false
        override fun logout() = Unit
        override suspend fun checkIn(station: CiboStation, options: Set<CiboJourneyOptions>, checkinId: String, deviceId: String) = Unit
        override fun checkOut() = Unit
        override fun abortBeOut() = Unit
        override fun closeJourney(trackerId: TrackerId, journey: CiboJourney) = Unit
        /**
         * Returns Empty straight away, so no journey result is ever reported.
         */
        override suspend fun watchForJourneyResult(trackerId: TrackerId, detailLevel: JourneyResultDetailLevel) = JourneyResultState.Empty
        override fun updateServiceNotification(notification: Notification) = Unit
        override var journey: CiboJourney? = null
        override var onJourneyResultListener: ((JourneyResultState) -> Unit)? = null
        override var onTrackerClosed: ((String) -> Unit)? = null
        override var onTrackingWarningsChangedListener: ((Set<CiboTrackingWarning>) -> Unit)? = null
        override var onCheckoutWarningListener: (() -> Unit)? = null
        override val sdkVersionNumber = ""
        override var sdkBeOutEvent = CiboBeOutEvent(CiboBeOutEvent.State.NOT_PLANNED)
        override var onSdkBeOutTransitionStateChangeListener: ((CiboBeOutEvent) -> Unit)? = null
        override var checkInBlockedReasons: EnumSet<CiboCheckInBlockedReason>? = null
        override var trackingIdleReasons: EnumSet<CiboTrackingIdleReason>? = null
        override suspend fun recoverBluetoothPermissionsWarning() = Unit
    }

    private companion object {
        const val ACCOUNT = 42
    }
}
