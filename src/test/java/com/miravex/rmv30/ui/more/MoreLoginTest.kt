/*
 * Drives MainActivity under Robolectric through sign-in and sign-out against a local backend whose
 * https side acts as the OpenID provider, reached through [provider]. Each test starts with a
 * cleared DataStore, a fixed ANDROID_ID, the backend running and the provider trusted. tearDown
 * undoes these steps in reverse order and then stops Koin, whose context is global to the process
 * and would otherwise outlive the test. Screens load off the main thread, so the tests poll with
 * waitFor, which idles the main looper between checks, and they read the view tree through find.
 * logIn returns the More screen the login ended on, and signedIn inspects that screen for the
 * account's name.
 */
package com.miravex.rmv30.ui.more

import com.miravex.rmv30.offMain
import android.content.Intent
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
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.ui.MainFragment
import kotlinx.coroutines.runBlocking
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
 * The provider is the tickets backend stand-in's https side (AppAuth talks https only), reached as [ProviderSignIn]
 * does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MoreLoginTest {
    /**
     * A getter, so each access returns the application Robolectric created for the running test
     * rather than one captured when the instance was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * JUnit builds a new instance for each test, so every test gets its own backend, and a
     * provider bound to that backend.
     */
    private val backend = TicketsBackendStandIn()
    private val provider = ProviderSignIn(backend)

    @Before
    fun freshInstall() {
        // Sets the device id before any launch can read it, so every test starts with the same
        // ANDROID_ID.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clears the preferences DataStore off the main thread, so no auth state, account or
        // onboarding flag from an earlier test carries over.
        offMain { app.dataStore.edit { it.clear() } }
        // The backend is started before trust() is called on the provider that wraps it.
        backend.start()
        provider.trust()
    }

    @After
    fun tearDown() {
        // The provider is closed before the backend it wraps is stopped, and DataStores are
        // settled before Koin is stopped.
        provider.close()
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    /**
     * In Robolectric's paused looper mode, posted main-thread work runs only when the looper is
     * idled like this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        // Polls at most 1000 times with 20 ms sleeps, roughly 20 s plus idling time. A timeout
        // returns silently, so the assertion after each wait is what reports the failure.
        repeat(1000) { idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun launchOnboarded(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // The first launch only serves to set the onboarded flag through its prefs and is then
        // torn down. The second launch therefore starts past onboarding.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            .also { idle(); offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Depth-first search that returns the first view in child order that matches, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * The More tab's NavHostFragment inside the MainFragment tagged "main"; either cast throws if
     * that fragment is missing.
     */
    private fun MainActivity.tabs() =
        (supportFragmentManager.findFragmentByTag("main") as MainFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    /**
     * By default the user gets the role the app requires, and a test can pass other roles to sign
     * in a user who lacks it.
     */
    private fun logIn(activity: MainActivity, roles: List<String> = listOf(AppConfig.openIdAppUserRequiredRole)) =
        provider.logIn(activity, ACCOUNT, roles)

    private fun MainActivity.browserPage() = provider.browserPage(this)

    private fun MainActivity.endSessionAtTheProvider() = provider.endSessionAtTheProvider(this)

    /**
     * True once a visible TextView in the header shows the account's full name; isShown also
     * requires every ancestor to be visible.
     */
    private fun MoreFragment.signedIn() = find(header()) { it is TextView && it.isShown && it.text.toString() == "Erika Mustermann" } != null

    @Test
    fun loginThroughTheOpenIdProviderShowsTheAccount() {
        val more = logIn(launchOnboarded())
        waitFor { more.signedIn() }

        assertTrue(more.signedIn())
        assertEquals(View.GONE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)
    }

    @Test
    fun logoutEndsTheSessionAtTheProviderAndShowsTheMenuLoggedOut() {
        val activity = launchOnboarded()
        val signedIn = logIn(activity)
        waitFor { signedIn.signedIn() }
        // Tapping the signed-in header navigates the tab to My account.
        signedIn.header().performClick()
        val nav = activity.tabs().navController
        waitFor { nav.currentDestination?.id == R.id.my_account }
        val account = activity.tabs().childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.recycler_view)
        waitFor { account.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val rows = account.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every row is bound by hand from the adapter, because rows below the small test screen
        // are never laid out. The first row that holds the log-out text is the one used.
        val logout = (0 until rows.itemCount).map { rows.createViewHolder(account, rows.getItemViewType(it)).also { h -> rows.bindViewHolder(h, it) }.itemView }
            .first { row -> find(row) { it is TextView && it.text == app.getString(R.string.logout_cta) } != null }
        var tap: View = find(logout) { it is TextView && it.text == app.getString(R.string.logout_cta) }!!
        // Climbs from the text to the nearest ancestor that has a click listener, stopping at the
        // row itself.
        while (!tap.hasOnClickListeners() && tap !== logout) tap = tap.parent as View
        tap.performClick()

        // The menu is expected back on More, logged out, only after this call has ended the
        // session at the provider.
        activity.endSessionAtTheProvider()

        waitFor { nav.currentDestination?.id == R.id.navigation_more }
        val more = activity.tabs().childFragmentManager.primaryNavigationFragment as MoreFragment
        waitFor { more.header().findViewById<View>(R.id.grp_logged_out).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)
        assertFalse(more.signedIn())
    }

    @Test
    fun anExpiredSignInIsRenewedAtTheProviderWhenMyAccountOpens() {
        backend.accessTokenLifetime = 30 // AppAuth renews an access token in its last minute; the ID token stays valid meanwhile
        val activity = launchOnboarded()
        val more = logIn(activity)
        waitFor { more.signedIn() }
        // The token the login stored, compared after My account opens to show that it was
        // replaced.
        val token = storedAccessToken()

        more.header().performClick()
        val nav = activity.tabs().navController
        waitFor { nav.currentDestination?.id == R.id.my_account }
        assertEquals(R.id.my_account, nav.currentDestination?.id)
        assertNotEquals(token, storedAccessToken())
        // nextStartedActivity is null when no further activity was started, so the renewal
        // happened without a new login page.
        assertNull("no second login page", shadowOf(activity).nextStartedActivity)
    }

    /**
     * Reads the stored AppAuth state through a fresh PreferencesStorage off the main thread; the
     * result is null when no state is stored.
     */
    private fun storedAccessToken() = offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getAuthState()?.accessToken }

    @Test
    fun aProviderUserWithoutTheAppsRoleIsSignedOutAndOfferedTheRegistration() {
        val activity = launchOnboarded()
        // The user gets only "offline_access" and so lacks AppConfig.openIdAppUserRequiredRole.
        val more = logIn(activity, roles = listOf("offline_access"))

        // The app ends the session it got, stays logged out and offers to register for the app.
        activity.endSessionAtTheProvider()
        var alert: DialogFragment? = null
        // Reassigns alert on each poll until the fragment tagged "rmvalert" exists and its dialog
        // has been created.
        waitFor { alert = more.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        val dialog = alert!!.dialog!!.window!!.decorView
        assertTrue(find(dialog) { it is TextView && it.text == app.getString(R.string.login_hticketonly_error_header) } != null)
        assertFalse(more.signedIn())
        assertEquals(View.VISIBLE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)

        (find(dialog) { it is Button && it.text == app.getString(R.string.register_for_hticket_cta) }!!).performClick()
        idle()
        val register = activity.browserPage()
        assertEquals(Intent.ACTION_VIEW, register.action)
        // Only the start of the page is compared with register_url, so anything the app appends
        // passes.
        assertTrue(register.dataString, register.dataString!!.startsWith(app.getString(R.string.register_url)))
    }

    private companion object {
        /**
         * The account id each test signs in with.
         */
        const val ACCOUNT = 4711
    }
}
