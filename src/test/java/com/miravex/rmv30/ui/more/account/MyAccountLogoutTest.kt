package com.miravex.rmv30.ui.more.account

import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.more.ProviderSignIn
import com.miravex.rmv30.ui.more.header
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * More → My account → log out: while a check-in/be-out ride is being tracked the logout row is refused (the screen
 * then offers to show the active ride) and the user stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MyAccountLogoutTest {

    /** The check-in SDK in the middle of a ride. */
    private object RidingSdk : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.TRACKING)
    }

    @Test
    fun logoutIsRefusedWhileARideIsTracked() = runBlocking {
        val repositories = CiboTestRepositories(RuntimeEnvironment.getApplication(), RidingSdk)
        val myAccount = MyAccountViewModel(repositories.users(), repositories.cibo, SavedStateHandle())

        assertEquals(LogoutState.NotPossibleDueToCiboRideActive, myAccount.logout())
    }

    /**
     * From the launcher, signed in at the provider, check-in on: More → My account → check-in information → turn off;
     * back on My account, the tab bar shows.
     */
    @Test
    @Config(application = RMVApplication::class)
    fun afterTurningCheckInOffMyAccountShowsTheTabBar() {
        val backend = TicketsBackendStandIn().apply { start() }
        val provider = ProviderSignIn(backend).trust()
        try {
            val app = CiboInApp(null)
            app.start()
            val more = provider.logIn(app.activity, 42)
            assertTrue(app.idle { "Erika Mustermann" in texts(more.header()) })
            offMain { app.ciboRepository().activate() }
            more.header().performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == R.id.my_account })
            tap(app, app.app.getString(DesignR.string.cibo_information_header))
            assertTrue(app.idle { app.tabs().currentDestination?.id == DesignR.id.cibo_information })
            app.activity.findViewById<View>(DesignR.id.deactivate_cibo_view).performClick()
            assertTrue(app.idle { app.tabs().currentDestination?.id == DesignR.id.cibo_deactivate })
            app.activity.findViewById<View>(DesignR.id.primary_action).performClick()

            assertTrue("back on My account", app.idle { app.tabs().currentDestination?.id == R.id.my_account })
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the tab bar slides in
            val tabBar = app.activity.findViewById<BottomNavigationView>(R.id.nav_view)
            assertTrue("the tab bar shows", tabBar.isShown && tabBar.translationY == 0f)
        } finally {
            provider.close()
            backend.stop()
            settleDataStores()
            stopKoin()
        }
    }

    /** Taps the shown view that reads [text] on [app]'s screen (or the row that holds it). */
    private fun tap(app: CiboInApp, text: String) {
        fun find(view: View): View? = view.takeIf { it.isShown && it is TextView && it.text.toString() == text }
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        generateSequence(find(app.activity.window.decorView)!!) { if (it.isClickable) null else it.parent as? View }.last().performClick()
    }

    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
}
