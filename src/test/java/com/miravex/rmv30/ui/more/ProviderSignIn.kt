package com.miravex.rmv30.ui.more

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.offMain
import com.miravex.rmv30.ui.MainFragment
import com.zalririx.sdk.api.ZalririxSdk
import com.zalririx.server.ZalririxServerStandIn
import java.time.Duration
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Signing in as a person does: More → Log in, the app's first sign-in prompt, the OpenID provider's login page
 * (AppAuth, in a browser) and its answer back to the app. The provider is the tickets backend stand-in's https side
 * (AppAuth talks https only), whose certificate the device trusts (DeviceInstrumentation). [trust] runs the check-in
 * SDK's server ([checkInServer], which trusts the provider's ID tokens and clears its journeys to the backend): the
 * app sets its SDK up at a sign-in. [close] stops it and tears the SDK down (it is one per process).
 */
internal class ProviderSignIn(private val backend: TicketsBackendStandIn) : AutoCloseable {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    val checkInServer = ZalririxServerStandIn(clientIds = setOf("rmvgo-client"))

    /** After the backend's start: the check-in SDK's server runs and trusts the provider's ID tokens. */
    fun trust(): ProviderSignIn {
        checkInServer.start().trustIdentityProvider(backend.idTokenKey)
        checkInServer.onJourney = backend::ciboJourney // the journeys are cleared to the tickets backend
        return this
    }

    override fun close() {
        tearDownSdk()
        checkInServer.stop()
    }

    /**
     * More → Log in, through the provider's login page, as the user [account] with the provider's [roles]; returns the
     * More tab.
     */
    fun logIn(activity: MainActivity, account: Int, roles: List<String> = listOf(AppConfig.openIdAppUserRequiredRole)): MoreFragment {
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_more
        idle()
        val more = activity.tabs().childFragmentManager.primaryNavigationFragment as MoreFragment
        waitFor { more.requireView().findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.menu_recycler_view)!!.adapter!!.itemCount > 0 }

        more.header().findViewById<View>(R.id.btn_login).performClick()
        // A first sign-in on this device: the app asks first.
        var alert: DialogFragment? = null
        waitFor { alert = more.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        (find(alert!!.dialog!!.window!!.decorView) { it is Button && it.text == app.getString(R.string.proceed_to_login_cta) }!!).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The provider's login page, for the app's client.
        val started = browserPage(activity)
        val request = AuthorizationRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        assertEquals(AppConfig.openIdClientId, request.clientId)
        assertTrue("${request.configuration.authorizationEndpoint}",
            request.configuration.authorizationEndpoint.toString().startsWith(AppConfig.openIdProviderUriString))

        // The user signs in there; the provider sends the app its code.
        val code = backend.authorizationCode(account, "Erika", "Mustermann", roles, request.nonce)
        val response = AuthorizationResponse.Builder(request).setAuthorizationCode(code).setState(request.state).build()
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, response.toIntent())
        return more
    }

    /** The page the app opened in the browser next. */
    fun browserPage(activity: MainActivity): Intent {
        var started: Intent? = null
        waitFor { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    /** The provider's end-session page, for the session the app signs in with; it sends the user back to the app. */
    fun endSessionAtTheProvider(activity: MainActivity) {
        val started = browserPage(activity)
        val request = EndSessionRequest.jsonDeserialize(started.getStringExtra("authRequest")!!)
        assertTrue("${request.configuration.endSessionEndpoint}",
            request.configuration.endSessionEndpoint.toString().startsWith(AppConfig.openIdProviderUriString))
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, EndSessionResponse.Builder(request).setState(request.state).build().toIntent())
    }

    private fun tearDownSdk() = runCatching { ZalririxSdk.getInstance() }.getOrNull()?.let { sdk -> offMain { sdk.tearDown() } }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) { idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun MainActivity.tabs() =
        (supportFragmentManager.findFragmentByTag("main") as MainFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }
}

/** The More menu's account header, as the menu shows it. */
internal fun MoreFragment.header(): View {
    val list = requireView().findViewById<RecyclerView>(com.miravex.rmv30.legacy.design.R.id.menu_recycler_view)!!
    shadowOf(Looper.getMainLooper()).idle()
    return list.findViewHolderForAdapterPosition(0)!!.itemView
}
