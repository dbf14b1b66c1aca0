package com.miravex.rmv30.ui.more

import com.miravex.rmv30.offMain
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.MainFragment
import java.io.File
import java.security.KeyStore
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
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
 * More → Log in: the app's first sign-in prompt hands the user to the OpenID provider's login page (AppAuth, in a
 * browser); the provider's answer comes back to the app, which exchanges it for tokens, loads the account and shows
 * it in the More menu. More → My account → Log out ends the session at the provider (its end-session page).
 * The provider is the tickets backend stand-in's https side (AppAuth talks https only); the test trusts its
 * certificate, for AppAuth's HttpsURLConnection and for the app's OkHttp client (the user info).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MoreLoginTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val backend = TicketsBackendStandIn()
    private val defaultSocketFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()
    private val trustStore = File.createTempFile("trusted", ".p12")
    private val trustStoreProperties = mapOf("javax.net.ssl.trustStore" to trustStore.path,
        "javax.net.ssl.trustStoreType" to "PKCS12", "javax.net.ssl.trustStorePassword" to TRUST_STORE_PASSWORD)
    private val savedTrustStoreProperties = trustStoreProperties.keys.associateWith { System.getProperty(it) }

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain { app.dataStore.edit { it.clear() } }
        backend.start()
        // This device trusts the provider's certificate (AppAuth's own https check stays in force).
        val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("provider", backend.certificate) }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        // The same for the app's OkHttp client, which reads the device's trust store when it is built.
        trustStore.outputStream().use { trusted.store(it, TRUST_STORE_PASSWORD.toCharArray()) }
        trustStoreProperties.forEach { (name, value) -> System.setProperty(name, value) }
    }

    @After
    fun tearDown() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultSocketFactory)
        trustStoreProperties.keys.forEach { name -> savedTrustStoreProperties[name]?.let { System.setProperty(name, it) } ?: System.clearProperty(name) }
        trustStore.delete()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) { idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun launchOnboarded(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            .also { idle(); offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /** The More menu's account header, as the menu shows it. */
    private fun MoreFragment.header(): View {
        val list = requireView().findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.menu_recycler_view)
        idle()
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun MainActivity.tabs() =
        (supportFragmentManager.findFragmentByTag("main") as MainFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /** The browser the provider's pages open in (AppAuth shows them in one). */
    private fun installBrowser() {
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature("00"))
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
    }

    /** The page the app opened in the browser next. */
    private fun MainActivity.browserPage(): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(this).nextStartedActivity; started != null }
        return started!!
    }

    /** More → Log in, through the provider's login page, as a user with the provider's [roles]; returns the More tab. */
    private fun logIn(activity: MainActivity, roles: List<String> = listOf(AppConfig.openIdAppUserRequiredRole)): MoreFragment {
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_more
        idle()
        val more = activity.tabs().childFragmentManager.primaryNavigationFragment as MoreFragment
        waitFor { more.requireView().findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.menu_recycler_view).adapter!!.itemCount > 0 }

        more.header().findViewById<View>(R.id.btn_login).performClick()
        // A first sign-in on this device: the app asks first.
        var alert: DialogFragment? = null
        waitFor { alert = more.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        (find(alert!!.dialog!!.window!!.decorView) { it is Button && it.text == app.getString(R.string.proceed_to_login_cta) }!!).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The provider's login page, for the app's client.
        val started = activity.browserPage()
        val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        assertEquals(AppConfig.openIdClientId, request.clientId)
        assertTrue("${request.configuration.authorizationEndpoint}",
            request.configuration.authorizationEndpoint.toString().startsWith(AppConfig.openIdProviderUriString))

        // The user signs in there; the provider sends the app its code.
        val response = AuthorizationResponse.Builder(request)
            .setAuthorizationCode(backend.authorizationCode(ACCOUNT, "Erika", "Mustermann", roles)).setState(request.state).build()
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, response.toIntent())
        return more
    }

    /** The provider's end-session page, for the session the app signs in with; it sends the user back to the app. */
    private fun MainActivity.endSessionAtTheProvider() {
        val started = browserPage()
        val request = EndSessionRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        assertTrue("${request.configuration.endSessionEndpoint}",
            request.configuration.endSessionEndpoint.toString().startsWith(AppConfig.openIdProviderUriString))
        shadowOf(this).receiveResult(started, Activity.RESULT_OK, EndSessionResponse.Builder(request).setState(request.state).build().toIntent())
    }

    private fun MoreFragment.signedIn() = find(header()) { it is TextView && it.isShown && it.text.toString() == "Erika Mustermann" } != null

    @Test
    fun loginThroughTheOpenIdProviderShowsTheAccount() {
        installBrowser()
        val more = logIn(launchOnboarded())
        waitFor { more.signedIn() }

        assertTrue(more.signedIn())
        assertEquals(View.GONE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)
    }

    @Test
    fun logoutEndsTheSessionAtTheProviderAndShowsTheMenuLoggedOut() {
        installBrowser()
        val activity = launchOnboarded()
        val signedIn = logIn(activity)
        waitFor { signedIn.signedIn() }
        signedIn.header().performClick()
        val nav = activity.tabs().navController
        waitFor { nav.currentDestination?.id == R.id.my_account }
        val account = activity.tabs().childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.recycler_view)
        waitFor { account.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val rows = account.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val logout = (0 until rows.itemCount).map { rows.createViewHolder(account, rows.getItemViewType(it)).also { h -> rows.bindViewHolder(h, it) }.itemView }
            .first { row -> find(row) { it is TextView && it.text == app.getString(R.string.logout_cta) } != null }
        var tap: View = find(logout) { it is TextView && it.text == app.getString(R.string.logout_cta) }!!
        while (!tap.hasOnClickListeners() && tap !== logout) tap = tap.parent as View
        tap.performClick()

        activity.endSessionAtTheProvider()

        waitFor { nav.currentDestination?.id == R.id.navigation_more }
        val more = activity.tabs().childFragmentManager.primaryNavigationFragment as MoreFragment
        waitFor { more.header().findViewById<View>(R.id.grp_logged_out).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)
        assertFalse(more.signedIn())
    }

    @Test
    fun anExpiredSignInIsRenewedAtTheProviderWhenMyAccountOpens() {
        installBrowser()
        backend.accessTokenLifetime = 0 // AppAuth renews an access token in its last minute
        val activity = launchOnboarded()
        val more = logIn(activity)
        waitFor { more.signedIn() }
        val token = storedAccessToken()

        more.header().performClick()
        val nav = activity.tabs().navController
        waitFor { nav.currentDestination?.id == R.id.my_account }
        assertEquals(R.id.my_account, nav.currentDestination?.id)
        assertNotEquals(token, storedAccessToken())
        assertNull("no second login page", shadowOf(activity).nextStartedActivity)
    }

    private fun storedAccessToken() = offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getAuthState()?.accessToken }

    @Test
    fun aProviderUserWithoutTheAppsRoleIsSignedOutAndOfferedTheRegistration() {
        installBrowser()
        val activity = launchOnboarded()
        val more = logIn(activity, roles = listOf("offline_access"))

        // The app ends the session it got, stays logged out and offers to register for the app.
        activity.endSessionAtTheProvider()
        var alert: DialogFragment? = null
        waitFor { alert = more.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        val dialog = alert!!.dialog!!.window!!.decorView
        assertTrue(find(dialog) { it is TextView && it.text == app.getString(R.string.login_hticketonly_error_header) } != null)
        assertFalse(more.signedIn())
        assertEquals(View.VISIBLE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)

        (find(dialog) { it is Button && it.text == app.getString(R.string.register_for_hticket_cta) }!!).performClick()
        idle()
        val register = activity.browserPage()
        assertEquals(Intent.ACTION_VIEW, register.action)
        assertTrue(register.dataString, register.dataString!!.startsWith(app.getString(R.string.register_url)))
    }

    private companion object {
        const val ACCOUNT = 4711
        const val TRUST_STORE_PASSWORD = "changeit"
    }
}
