/*
 * Robolectric tests that start the main activity, bring up each contact form, fill it through the
 * fragment's own view model, call the fragment's private send by reflection and then check what
 * the local form server received. setUp starts that server, points the base-URL system property at
 * it, wipes the DataStore and stores a signed-in auth state and account. tearDown undoes each of
 * these and stops Koin. Every test calls launch() first and then reaches screens through the
 * NavHostFragment inside MainFragment. Sending finishes asynchronously, so the tests either idle
 * the main looper once or poll it with waitFor until a condition holds.
 */
package com.miravex.rmv.contactform

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.miravex.rmv.contactform.di.CONTACT_FORM_BASE_URL_PROPERTY
import com.miravex.rmv.contactform.server.ContactFormServer
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.util.buildContactFormFraudStatementDeeplink
import com.miravex.rmv30.util.fragments.showCustomerIssueReportScreen
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import talnolor.dataStore

/**
 * The two contact forms as the running app opens them (the internal deep links of CiboDeactivateFragment and of the
 * check-in journey's "report a problem"), filled through the view model the fragment holds and sent by the
 * fragment's own send action, against the contact form stand-in server; their data-privacy link opens the web view. A
 * signed-in user is needed: the API's requests carry the user's token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class ContactFormFromAppTest {
    /**
     * A getter rather than a stored value, so each access returns the application Robolectric
     * created for the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * JUnit builds a new instance for each test method, so each test has its own server and sees
     * only its own posts.
     */
    private val server = ContactFormServer()
    /**
     * The same account feeds the deep link, the stored profile and the expected posted fields. The
     * tests expect its leading 2 to be posted as formOfAddress "MS".
     */
    private val account = AccountResponse(
        ACCOUNT, "ext-$ACCOUNT",
        AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", ""),
    )

    @Before
    fun setUp() = offMain {
        // start() returns the running server, and its baseUrl is published before launch() so the
        // contact form API is built against it.
        System.setProperty(CONTACT_FORM_BASE_URL_PROPERTY, server.start().baseUrl)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // The DataStore is cleared before anything is written, so nothing stored by earlier test
        // classes in the same process is read back.
        app.dataStore.edit { it.clear() }
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        // The access token includes the account number, so each token in the tests is tied to
        // ACCOUNT.
        prefs.setAuthState(signedIn("token-of-user-$ACCOUNT"))
        prefs.setAccount(account)
    }

    /** The DataStore lives as long as the process (all test classes under mvn): the sign-in goes with the test. */
    @After
    fun tearDown() {
        server.close()
        System.clearProperty(CONTACT_FORM_BASE_URL_PROPERTY)
        offMain { app.dataStore.edit { it.clear() } }
        // Pending DataStore writes are settled before Koin stops, so the next test's application
        // can start Koin again with a clean store.
        settleDataStores()
        stopKoin()
    }

    @Test
    fun fraudStatementOpenedByItsDeepLinkIsSentFromTheForm() {
        val activity = launch()
        // This deep link is the one the app itself builds from the account, so the test follows
        // the same navigation path as the app.
        activity.nav().navController.navigate(buildContactFormFraudStatementDeeplink(account))
        idle()
        val form = activity.current() as ContactFormFragment
        val viewModel = ViewModelProvider(form)[ContactFormViewModel::class.java]

        form.send() // empty message: refused, the form stays open
        // The refusal is published asynchronously, so a single idle() is not enough and the test
        // polls until the status is set.
        waitFor { viewModel.sendStatus.value != null }
        assertEquals("message is required", (viewModel.sendStatus.value as ContactFormSendState.Failure).message)
        assertTrue(server.posts().isEmpty())
        assertTrue(activity.current() is ContactFormFragment)

        viewModel.onMessageEntered("Somebody else checked in with my account on 3 May.")
        form.send()
        waitFor { server.posts().isNotEmpty() && activity.current() !is ContactFormFragment }
        // single() also proves that the earlier refused send posted nothing.
        val post = server.posts().single()
        assertEquals("/api/inout-fraud", post.path)
        assertEquals(
            mapOf(
                "formOfAddress" to "MS", "firstName" to "Erika", "lastName" to "Mustermann",
                "email" to "erika@example.org", "htUserId" to "$ACCOUNT",
                "message" to "Somebody else checked in with my account on 3 May.",
            ),
            post.fields,
        )
        assertTrue(activity.current() !is ContactFormFragment)
    }

    @Test
    fun journeyIssueReportOpenedFromTheJourneyIsSentFromTheForm() {
        val activity = launch()
        // Fixed instants, so the expected timestamps are formatted from the same values the screen
        // receives.
        val start = Date(1_714_720_500_000)
        val end = Date(1_714_721_460_000)
        activity.current().showCustomerIssueReportScreen(
            start, end, "J-2024-0815", "Frankfurt (Main) Hauptbahnhof", "Darmstadt Hbf", account,
        )
        idle()
        val form = activity.current() as ContactFormReportIssueFragment
        val viewModel = ViewModelProvider(form)[ContactFormReportIssueViewModel::class.java]
        viewModel.onMessageEntered("The journey started at Konstablerwache, not at the main station.")

        form.send() // no issue picked: nothing is sent
        idle()
        assertTrue(server.posts().isEmpty())
        // A missing issue leaves the status null, while the fraud form's empty message sets a
        // Failure.
        assertEquals(null, viewModel.sendStatus.value)

        // Picks the second listed issue, which is expected below to be posted as WRONG_STATION.
        viewModel.onIssueSelected(viewModel.issues.value[1])
        form.send()
        waitFor { server.posts().isNotEmpty() && activity.current() !is ContactFormReportIssueFragment }
        val post = server.posts().single()
        assertEquals("/api/inout-support", post.path)
        // Expected wire format: UTC with milliseconds and a literal Z. Locale.ROOT keeps the
        // digits independent of the default locale.
        val timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
        assertEquals(
            mapOf(
                "formOfAddress" to "MS", "firstName" to "Erika", "lastName" to "Mustermann", "email" to "erika@example.org",
                "issue" to "WRONG_STATION", "htUserId" to "$ACCOUNT",
                "originStop" to "Frankfurt (Main) Hauptbahnhof", "originTimestamp" to timestamp.format(start),
                "destinationStop" to "Darmstadt Hbf", "destinationTimestamp" to timestamp.format(end),
                "journeyID" to "J-2024-0815",
                "message" to "The journey started at Konstablerwache, not at the main station.",
            ),
            post.fields,
        )
        assertTrue(activity.current() !is ContactFormReportIssueFragment)
    }

    @Test
    fun theDataPrivacyLinkOpensThePrivacyPolicy() {
        val activity = launch()
        activity.nav().navController.navigate(buildContactFormFraudStatementDeeplink(account))
        idle()
        // As the form's data-privacy link calls it (onShowDataPrivacy = ::showDataPrivacy).
        activity.current().javaClass.getDeclaredMethod("showDataPrivacy").apply { isAccessible = true }.invoke(activity.current())
        idle()
        val page = activity.current() as com.miravex.rmv30.ui.more.WebViewFragment
        assertEquals(app.getString(R.string.privacy_policy_header), page.requireView().findViewById<TextView>(R.id.tv_toolbar).text.toString())
        // Checks both the toolbar title and the URL argument, so the test fails if the page is
        // opened with the wrong string resource.
        assertEquals(app.getString(R.string.privacy_policy_url), page.args.urlOrData)
    }

    /** The fragment's send, as its Compose screen's send button calls it (onSendClick = ::send). */
    private fun Fragment.send() {
        // getDeclaredMethod finds only methods declared on the runtime class, and setting
        // isAccessible lets the test call a private send.
        javaClass.getDeclaredMethod("send").apply { isAccessible = true }.invoke(this)
        idle()
    }

    /**
     * Runs the tasks that are already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper, moving its clock on (the fraud form's send keeps its state at least 500 ms), until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for at most 200 rounds of 50 ms looper time. The real 25 ms sleep gives background
        // threads time to work. If done() never holds, it returns silently and the caller's
        // assertions fail.
        repeat(200) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (done()) return; Thread.sleep(25) }
    }

    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // The first launch stores the onboarded flag and is then torn down, so the second launch
        // starts with the flag already set.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { offMain { it.get().prefs.setOnboarded(true) } }
            .pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * Finds MainFragment by its "main" tag. The casts throw if the layout holds something else.
     */
    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    /**
     * The !! makes a test fail at once when no destination is shown.
     */
    private fun MainActivity.current(): Fragment = nav().childFragmentManager.primaryNavigationFragment!!

    /**
     * Builds the auth state locally from a refresh-token request, with no call to the identity
     * provider.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // The expiry is set an hour ahead, so the token stays valid while the test runs.
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        /**
         * Used for the account id, its "ext-" external id, the access token and the expected
         * htUserId field.
         */
        const val ACCOUNT = 4711
    }
}
