package com.miravex.rmv30.data.repositories

import com.miravex.rmv30.offMain
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.models.ErrorResponse
import com.miravex.rmv30.data.models.PaymentMethod
import com.miravex.rmv30.data.models.PaymentRequest
import com.miravex.rmv30.data.models.PaymentServiceResult
import com.miravex.rmv30.data.models.TicketHolder
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.repositories.cibo.JourneyStateFlow
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.tickets.TicketsRepository
import com.miravex.rmv30.data.services.AntiFraudService
import com.miravex.rmv30.data.services.FileProviderService
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.data.services.notification.LocalNotificationService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.data.storage.TicketStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.di.RoomModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Buying a ticket, finding it among my tickets and cancelling it, through TicketsRepository as the ticket shop and the
 * my-tickets screens call it, against the tickets backend stand-in; and the refusals its code names (an unpaid
 * payment, a ticket holder without a name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class TicketsRepositoryTest {

    private val backend = TicketsBackendStandIn()
    private lateinit var products: ProductsRepository
    private lateinit var users: UserRepository
    private lateinit var tickets: TicketsRepository

    @Before
    fun setUp() = offMain {
        backend.start()
        val context = RuntimeEnvironment.getApplication()
        // WorkManager.initialize throws if WorkManager is already initialized, so the check keeps
        // later tests in the same process from failing. LocalNotificationService below takes this
        // instance.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // The app's own Moshi is used everywhere here, so tickets, accounts and error bodies are
        // parsed with the adapters the app registers.
        val moshi = NetworkModule.provideMoshi()
        // Preferences come first because the auth service and several repositories below take
        // them, and the sign-in state must already be stored.
        val prefs = PreferencesStorage(context, moshi)
        // Sign-in is not rebuilt: the user the test gives is signed in as AppAuth leaves a signed-in user (an access
        // token in the stored auth state), with the account the app stores after login.
        prefs.setAuthState(signedIn(backend.signIn(ACCOUNT, "Erika", "Mustermann")))
        // The account uses the same ACCOUNT id the backend signed in, so the stored account and
        // the access token belong to one user.
        prefs.setAccount(
            AccountResponse(
                ACCOUNT, "ext-$ACCOUNT",
                AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", ""),
            )
        )
        // One client and one Retrofit instance are shared by every service built below.
        val client = NetworkModule.provideOkHttpClient(context, AppConfig)
        val retrofit = NetworkModule.provideRetrofit(client, moshi, AppConfig)
        // The device's Android id, which the anti-fraud device id is made from (Robolectric's device has none).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "4711")
        // Built after ANDROID_ID is written, so it is created with that value already in place.
        val antiFraud = AntiFraudService(context)
        // The same auth instance is given to the core, cibo, coupon and ticket services.
        val auth = NetworkModule.provideAuthorizationService(AppConfig, context, prefs, NetworkModule.provideOpenIdHelperService(retrofit))
        val core = NetworkModule.provideCoreService(retrofit, client, antiFraud, AppConfig, auth)
        // In this test, cibo is used only as an argument to UserRepository.
        val cibo = CiboRepository(
            context, NetworkModule.provideCiboService(retrofit, client, AppConfig, auth), CiboOnboardingService(context, prefs),
            CiboTestRepositories.IdleCiboSdk, antiFraud, prefs,
            LocalNotificationService(context, NotificationManagerCompat.from(context), WorkManager.getInstance(context)),
            JourneyStateFlow(prefs), Dispatchers.Main, Dispatchers.IO,
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
        )
        // The assets are used here only for the AgbVersionsRepository inside UserRepository.
        val assets = AssetRepository(context, NetworkModule.provideAssetService(retrofit), moshi, AppConfig)
        users = UserRepository(AppConfig, prefs, core, auth, antiFraud, AgbVersionsRepository(assets, prefs, moshi), cibo)
        products = ProductsRepository(context, NetworkModule.provideGuideService(retrofit, client, AppConfig), prefs, AppConfig)
        // Built last because it takes both users and products. Dispatchers.IO is the dispatcher
        // handed to it.
        tickets = TicketsRepository(
            context, core, NetworkModule.provideCouponApi(retrofit, client, AppConfig, auth),
            NetworkModule.provideTicketService(retrofit, client, AppConfig, auth), prefs, AppConfig, antiFraud,
            FileProviderService(context), TicketStorage(RoomModule.provideTicketStorageDatabase(context), moshi), users, products,
            Dispatchers.IO,
        )
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun boughtTicketIsAmongMyTicketsAndCanBeCancelled() = runBlocking {
        backend.paymentPaid = true
        // The !! turns a missing ticket holder into a test failure before any purchase is sent.
        val bought = tickets.buy(purchase(users.getTicketHolder()!!), PaymentServiceResult.Account)
        val utn = bought.ticket!!.utn

        // Exactly one ticket is expected in the fetched list, matched by the utn of the bought
        // ticket.
        assertEquals(listOf(utn), tickets.tickets(fetch = true).map { it.utn })
        assertTrue(tickets.cancel(utn).ticket.isCanceled)
    }

    @Test
    fun unpaidPurchaseIsRefused() = runBlocking {
        // assertThrows takes a plain lambda, not a suspend one, so the suspend buy is wrapped in
        // its own runBlocking.
        assertThrows(TicketsRepository.PurchaseFailureException::class.java) {
            runBlocking { tickets.buy(purchase(users.getTicketHolder()!!), PaymentServiceResult.Account) }
        }
        // The refused purchase must leave no ticket in the list fetched afterwards.
        assertTrue(tickets.tickets(fetch = true).isEmpty())
    }

    @Test
    fun purchaseForAHolderWithoutANameIsRefused() = runBlocking {
        // The payment is made to succeed, so the refusal can only come from the empty holder name.
        backend.paymentPaid = true
        val refused = assertThrows(ErrorResponse.ErrorResponseException::class.java) {
            runBlocking { tickets.buy(purchase(TicketHolder(firstName = "", lastName = "", dateOfBirth = null)), PaymentServiceResult.Account) }
        }
        // The refusal is identified by the error code in the parsed body, not by its message text.
        assertEquals("TICKET_USER_MISSING", refused.response.error?.code)
    }

    @Test
    fun refusalWithoutAMessageStillNamesItsCode() {
        // This parses a refusal body directly: a null message must still let the nested error and
        // its code be read.
        val refusal = NetworkModule.provideMoshi().adapter(ErrorResponse::class.java)
            .fromJson("""{"message":null,"error":{"code":"TICKET_USER_MISSING","reason":"A ticket holder is required"}}""")
        assertEquals("TICKET_USER_MISSING", refusal?.error?.code)
    }

    /** The purchase the buy screen makes: a single ticket for 5 zones, today, paid from the account. */
    private suspend fun purchase(holder: TicketHolder): PaymentRequest {
        // One date is used for both the product search and the offer, so both refer to the same
        // moment.
        val date = Date()
        val product = products.products(from = "3000:1", to = "3500:7", date = date).first { it.externalId == "1001" }
        // The payer's account id is ACCOUNT, the same id as the signed-in user and the stored
        // account.
        return PaymentRequest(PaymentMethod.ACCOUNT, product, products.offer(product, date), holder, emptyList(), ACCOUNT, null)
    }

    /**
     * Builds an AppAuth state that counts as signed in. A refresh-token request is answered with a
     * Bearer access token that expires 3_600_000 ms (one hour) from now, and update(response,
     * null) records it with no authorization exception.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    /**
     * ACCOUNT ties together the backend sign-in, the stored account and every payment request.
     */
    private companion object {
        const val ACCOUNT = 42
    }
}
