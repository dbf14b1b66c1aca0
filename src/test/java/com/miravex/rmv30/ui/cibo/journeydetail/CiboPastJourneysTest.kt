package com.miravex.rmv30.ui.cibo.journeydetail

import android.location.Location
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.cibo.CiboBunchDTO
import com.miravex.rmv30.data.models.cibo.CiboStation
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.legacy.design.R as DesignR
import com.miravex.rmv30.offMain
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.settleDataStores
import com.miravex.rmv30.ui.cibo.CiboInApp
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import com.miravex.rmv30.ui.tickets.SharedTicketsAdapter
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import java.util.Date
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job: past check-in journeys. My tickets lists the account's journeys from the tickets backend (stand-in) among the
 * past purchases; tapping one opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class CiboPastJourneysTest {
    private val backend = TicketsBackendStandIn()

    /** An SDK that is switched on (the check-in state is then asked of the backend); it tracks nothing. */
    private val sdk = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
        override fun isEnabled() = true
    }

    @After
    fun tearDown() {
        backend.stop()
        settleDataStores()
        stopKoin()
    }

    @Test
    fun myTicketsListsAPastJourneyAndOpensIt() {
        backend.start()
        val app = CiboInApp(sdk)
        app.start {
            // Signed in as AppAuth leaves a user, with the account the app stores.
            val token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
            val prefs = PreferencesStorage(app.app, NetworkModule.provideMoshi())
            offMain {
                prefs.setAuthState(signedIn(token))
                prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
                    AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
            }
        }
        // A ride taken earlier: check-in turned on, a check-in at Frankfurt (Main) Hauptbahnhof.
        offMain {
            app.ciboRepository().activate()
            app.ciboRepository().checkIn(CiboStation("3000:10", "Frankfurt (Main) Hauptbahnhof", Location("test")), emptySet(), null)
        }

        app.activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_ticket
        lateinit var list: RecyclerView
        assertTrue("the journey is listed", app.idle {
            val myTickets = app.tabsHost().childFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<MyTicketsFragment>()?.firstOrNull()
            list = myTickets?.view?.findViewById(R.id.recycler_view_my_tickets) ?: return@idle false
            (list.adapter as? SharedTicketsAdapter)?.data?.any { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed } == true
        })
        val adapter = list.adapter as SharedTicketsAdapter
        val position = adapter.data.indexOfFirst { it is SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed }
        val bunch = (adapter.data[position] as SharedTicketsAdapter.Item.CiboTicketPastNonOptimzed).ciboBunch
        assertEquals("3000:10", bunch.title)
        assertEquals(CiboBunchDTO.BunchState.TEMPORARY, bunch.bunchState)

        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(row, position)
        // The tap's handler blocks the main thread on an edit (PreferencesStorage.setCiboJourneyDetail): My tickets'
        // loading edits (setLastAccountId), whose blocks run on the main looper, must be done first.
        settleDataStores()
        row.itemView.performClick()
        assertTrue("its details open", app.idle { app.tabs().currentDestination?.id == DesignR.id.cibo_journey_detail })
        val details = app.tabsHost().childFragmentManager.primaryNavigationFragment as CiboJourneyDetailFragment
        assertTrue("with the journey", app.idle {
            details.view?.findViewById<RecyclerView>(DesignR.id.cibo_details_recycler_view)?.adapter is CiboJourneyDetailAdapter
        })
        assertTrue("its tickets button has a word", details.requireView().findViewById<android.widget.TextView>(DesignR.id.ticket_details_button).text.isNotBlank())
    }

    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        const val ACCOUNT = 42
    }
}
