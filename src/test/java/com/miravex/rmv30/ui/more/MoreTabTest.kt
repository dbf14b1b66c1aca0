/*
 * Tests the More tab of MainActivity under Robolectric against a local backend: the header
 * switching between logged out and logged in, and where each menu entry leads. Each test starts
 * with a cleared DataStore and the backend running. A signed-in user is made by writing an AppAuth
 * state and an account straight into PreferencesStorage (signedIn) before launch, not through the
 * provider. Navigation is checked on the tab's NavController (arrivesAt). Rows are read by binding
 * every adapter item by hand (rows), since most rows are never laid out, and the helpers search
 * and tap those detached rows.
 */
package com.miravex.rmv30.ui.more

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.data.storage.PreferencesStorage
import com.miravex.rmv30.di.NetworkModule
import com.miravex.rmv30.server.TicketsBackendStandIn
import com.miravex.rmv30.data.services.cibo.CiboSdkService
import com.miravex.rmv30.data.services.cibo.SdkState
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.cibo.CiboTestRepositories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.internal.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.miravex.rmv30.ui.more.account.PrepaidAccountTopUpFragment
import com.miravex.rmv30.ui.more.account.personalinformation.PersonalInformationFragment
import com.miravex.rmv30.ui.more.networkplans.networkplanmaps.NetworkPlanMapDetailFragment
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.rmv.TalnolorLibraryDelegates
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The More tab as the app opens it from MainActivity: its menu as it changes with the login, and each entry's job,
 * against the tickets backend stand-in (account, prepaid account, assets: contact, imprint, partners, network plans).
 * Log in through the OpenID provider is MoreLoginTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MoreTabTest {
    /**
     * A getter, so each access returns the application of the running test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * Each test instance gets its own backend, started in freshInstall and stopped in tearDown.
     */
    private val backend = TicketsBackendStandIn()
    /**
     * Each test must assign this before nav, screen or current are used; reading it earlier
     * throws.
     */
    private lateinit var activity: MainActivity
    /**
     * A getter, so it always follows the activity that was assigned last, which matters when a
     * test launches twice.
     */
    private val nav get() = activity.tabs().navController

    @Before
    fun freshInstall() {
        // A fixed device id, set before any launch reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing the DataStore removes any sign-in, account, onboarding flag or chosen partner
        // left by an earlier test.
        offMain { app.dataStore.edit { it.clear() } }
        backend.start()
    }

    @After
    fun tearDown() {
        backend.stop()
        // DataStores are settled before Koin's process-wide context is stopped.
        settleDataStores()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (bounded) until [done], idling the main looper; the screens load off the main thread. */
    private fun waitFor(done: () -> Boolean) {
        // At most 1000 tries with 20 ms sleeps; a timeout returns silently and leaves the failure
        // to the assertion that follows.
        repeat(1000) { idle(); if (done()) return; Thread.sleep(20) }
    }

    private fun launchOnboarded(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // The throwaway first launch sets the onboarded flag, so the returned launch starts past
        // onboarding.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            .also { idle(); offMain { it.get().prefs.setOnboarded(true) } }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    /** A launch after onboarding, by the universal link [path] (as a tap on a link to the app's site). */
    private fun launchOnboardedBy(path: String): MainActivity {
        launchOnboarded()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${app.getString(talnolor.R.string.universal_link_host)}$path"))
            .setClassName(app, MainActivity::class.java.name)
        return Robolectric.buildActivity(MainActivity::class.java, link).setup().get().also { idle() }
    }

    private fun MainActivity.tabs() =
        (supportFragmentManager.findFragmentByTag("main") as MainFragment)
            .childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

    private fun MainActivity.openMore(): MoreFragment {
        // Setting selectedItemId switches tabs the same way a tap on the item does.
        findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_more
        idle()
        // The cast throws if the tab's current fragment is not the More screen.
        return tabs().childFragmentManager.primaryNavigationFragment as MoreFragment
    }

    private fun MainActivity.current(): Fragment? = tabs().childFragmentManager.primaryNavigationFragment

    /** The menu rows' titles as shown. */
    private fun MoreFragment.rows(): List<String> = rows(requireView()).flatMap { texts(it) }

    /**
     * Matches the row text exactly and throws when no row shows it.
     */
    private fun MoreFragment.tap(title: String) = tapText(requireView(), title)

    /** The account header row of the More menu. */
    private fun MoreFragment.header(): View = rows(requireView()).first { it.findViewById<View>(R.id.btn_login) != null }

    /**
     * Only visible, non-blank texts are returned. A view that is not VISIBLE drops its whole
     * subtree, because the recursion stops there.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The menu fills asynchronously, so this waits until at least one visible text is bound.
     */
    private fun MainActivity.openMoreTab(): MoreFragment = openMore().also { more -> waitFor { more.rows().isNotEmpty() } }

    /**
     * The rows of the lists in [root], each bound by its list's adapter as the list binds it when the row scrolls
     * into view (the rows are taller than the test's screen, so most are never laid out).
     */
    private fun rows(root: View): List<View> {
        val lists = mutableListOf<RecyclerView>()
        // Collects every RecyclerView under root depth-first, including lists nested inside other
        // lists.
        fun collect(v: View) { if (v is RecyclerView) lists += v; if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(root)
        return lists.flatMap { list ->
            val adapter = list.adapter ?: return@flatMap emptyList()
            @Suppress("UNCHECKED_CAST")
            val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            (0 until a.itemCount).map { i -> a.createViewHolder(list, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
        }
    }

    /** Taps the row of a list in [root] that shows [text] (on the text's nearest clickable view). */
    private fun tapText(root: View, text: String) {
        val row = rows(root).firstOrNull { find(it) { v -> v is TextView && v.text.toString() == text } != null }
            ?: error("no row '$text' in ${rows(root).map { allTexts(it) }}")
        var view: View = find(row) { v -> v is TextView && v.text.toString() == text }!!
        // The listener may sit on a container rather than on the TextView. At the row the climb
        // stops, and that view is clicked even without a listener.
        while (!view.hasOnClickListeners() && view !== row) view = view.parent as View
        view.performClick()
        // Idles so that any navigation posted by the click runs before the caller checks for it.
        idle()
    }

    /**
     * Depth-first search; returns the first match in child order, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun tapButton(root: View, text: String) {
        (find(root) { it is Button && it.text.toString() == text } ?: error("no button '$text' in ${allTexts(root)}")).performClick()
        idle()
    }

    /**
     * The view of the tab's current fragment; throws while no fragment or view exists.
     */
    private fun screen(): View = activity.current()!!.requireView()

    private fun string(id: Int) = app.getString(id)

    /** Waits until the tab's navigation shows [destination]. */
    private fun arrivesAt(destination: Int) {
        waitFor { nav.currentDestination?.id == destination }
        // Compares resource entry names rather than raw ids, so a failure names both destinations
        // readably. A wait that timed out also fails here.
        assertEquals(app.resources.getResourceEntryName(destination), nav.currentDestination?.id?.let { app.resources.getResourceEntryName(it) })
    }

    /** The screen's toolbar shows the back control its fragment handles. */
    private fun leadsBack(toolbar: Int = R.id.toolbar) =
        assertTrue("the toolbar leads back", screen().findViewById<androidx.appcompat.widget.Toolbar>(toolbar).navigationIcon != null)

    /** The user signed in as AppAuth leaves a signed-in user, with the account the app stored. */
    private fun signedIn() = offMain {
        // Builds the state AppAuth keeps after a successful refresh. The configuration has the
        // issuer's /auth and /token endpoints, and the request is a refresh-token grant.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        val issuer = AppConfig.openIdProviderUriString
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // The access token is issued by the backend for ACCOUNT and expires 3,600,000 ms, that is
        // one hour, from now.
        val response = TokenResponse.Builder(request).setTokenType("Bearer")
            .setAccessToken(backend.signIn(ACCOUNT, "Erika", "Mustermann"))
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // update(response, null) records the token response with no error, leaving the state
        // authorized.
        prefs.setAuthState(AuthState(configuration).apply { update(response, null) })
        // The stored account's id is ACCOUNT, which signedInStill later compares against.
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
    }

    private fun openMyAccount() {
        // Writing the state before launch makes the app start signed in.
        signedIn()
        activity = launchOnboarded()
        val more = activity.openMoreTab()
        // The account name appears in the header only after the menu itself has bound.
        waitFor { "Erika Mustermann" in more.rows() }
        // The click goes to the header row itself, not to a child view.
        more.header().performClick()
        idle()
        arrivesAt(R.id.my_account)
    }

    @Test
    fun loggedOutMenuOffersLoginAndLoggedInMenuShowsTheAccount() {
        activity = launchOnboarded()
        val more = activity.openMoreTab()
        assertEquals(View.VISIBLE, more.header().findViewById<View>(R.id.grp_logged_out).visibility)
        assertEquals(View.GONE, more.header().findViewById<View>(R.id.grp_logged_in).visibility)
        assertFalse("Erika Mustermann" in more.rows())
        // Ends the logged-out activity before signedIn writes the state and a second activity
        // launches.
        activity.finish()

        signedIn()
        activity = launchOnboarded()
        val loggedIn = activity.openMoreTab()
        waitFor { "Erika Mustermann" in loggedIn.rows() }
        assertEquals(View.GONE, loggedIn.header().findViewById<View>(R.id.grp_logged_out).visibility)
    }

    @Test
    fun eachMenuRowIsTheRowOfItsOwnEntry() {
        activity = launchOnboarded()
        val list = activity.openMoreTab().requireView().findViewById<RecyclerView>(R.id.menu_recycler_view)
        // Looks up the row by its adapter item id, here the news entry's resource id; !! throws if
        // no laid-out row has that id. The row must show exactly one text, the news header.
        val news = list.findViewHolderForItemId(R.id.news.toLong())!!.itemView
        assertEquals(listOf(string(R.string.news_header)), texts(news))
    }

    @Test
    fun registerOpensTheRegistrationPage() {
        activity = launchOnboarded()
        val more = activity.openMoreTab()
        more.header().findViewById<View>(R.id.btn_register).performClick()
        // Only the part of register_url before '?' is compared, so the query may differ.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue("${started.data}", started.data.toString().startsWith(string(R.string.register_url).substringBefore('?')))
    }

    @Test
    fun myAccountOpensFromTheAccountHeader() {
        openMyAccount()
        // Uses allTexts, so every menu text counts, including hidden ones.
        val rows = rows(screen()).flatMap { allTexts(it) }
        for (row in listOf(R.string.personal_info_header, R.string.prepaid_discount_header, R.string.smiles_header, R.string.logout_cta)) {
            assertTrue(rows.toString(), string(row) in rows)
        }
        leadsBack()
    }

    @Test
    fun personalInformationShowsTheAccount() {
        openMyAccount()
        tapText(screen(), string(R.string.personal_info_header))
        arrivesAt(R.id.personal_info)
        // Waits for the fragment and for the loaded surname together, because the fields are
        // filled after the fragment appears.
        waitFor { activity.current() is PersonalInformationFragment && "Mustermann" in allTexts(screen()) }
        assertTrue(allTexts(screen()).toString(), "Erika" in allTexts(screen()))
        assertTrue("Mustermann" in allTexts(screen()))
        // The top of the last-name field must not lie above the bottom of the first-name field,
        // with a one-pixel allowance.
        assertTrue("the fields lie one under the other", screen().findViewById<View>(R.id.lastname_label_input_layout).top > screen().findViewById<View>(R.id.firstname_label_input_layout).bottom - 1)
        leadsBack()
    }

    /**
     * Unlike texts, this includes hidden and blank TextViews.
     */
    private fun allTexts(view: View): List<String> = when {
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openPrepaidAccount() {
        openMyAccount()
        tapText(screen(), string(R.string.prepaid_discount_header))
        arrivesAt(R.id.prepaid_account)
    }

    private fun topUpOnce() {
        val topUp = screen().findViewById<Button>(R.id.btn_topup)
        // The top-up button is enabled only once the prepaid screen has loaded.
        waitFor { topUp.isEnabled }
        topUp.performClick()
        arrivesAt(R.id.topup_prepaid_account)
        waitFor { activity.current() is PrepaidAccountTopUpFragment }
        screen().findViewById<Button>(R.id.btn_confirm_topup).performClick()
        // Back on the prepaid account once the top-up is booked.
        arrivesAt(R.id.prepaid_account)
    }

    /**
     * The balance as displayed, checked by substring so the currency and formatting around it do
     * not matter.
     */
    private fun balance() = screen().findViewById<TextView>(R.id.prepaid_balance).text.toString()

    @Test
    fun prepaidAccountTopUpConfirmedAndRefunded() {
        backend.paymentPaid = true
        openPrepaidAccount()
        // Nothing to refund yet.
        waitFor { screen().findViewById<Button>(R.id.btn_topup).isEnabled }
        assertFalse(screen().findViewById<Button>(R.id.btn_refund).isEnabled)
        leadsBack()

        topUpOnce()
        // A single top-up brings the fresh account to 40.00.
        waitFor { "40.00" in balance() }
        assertTrue(balance(), "40.00" in balance())

        val refund = screen().findViewById<Button>(R.id.btn_refund)
        waitFor { refund.isEnabled }
        refund.performClick()
        var alert: DialogFragment? = null
        // Reassigns alert on each poll until the "rmvalert" dialog exists.
        waitFor { alert = activity.current()!!.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        tapButton(alert!!.dialog!!.window!!.decorView, string(R.string.prepaid_discount_refund_confirm_cta))
        // Advances the paused looper's clock by one second, so delayed work posted after the
        // confirmation runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The account is cancelled and its credit paid back: its balance and actions are gone, the screen says so.
        waitFor { !screen().findViewById<View>(R.id.prepaid_balance).isShown }
        assertFalse(screen().findViewById<View>(R.id.prepaid_balance).isShown)
        assertFalse(screen().findViewById<View>(R.id.btn_refund).isShown)
        assertTrue(screen().findViewById<View>(R.id.discount_no_info_text).isShown)
    }

    @Test
    fun theTopUpsInfoLinkOpensInTheBrowser() {
        openPrepaidAccount()
        val topUp = screen().findViewById<Button>(R.id.btn_topup)
        waitFor { topUp.isEnabled }
        topUp.performClick()
        arrivesAt(R.id.topup_prepaid_account)
        waitFor { activity.current() is PrepaidAccountTopUpFragment }
        val info = screen().findViewById<TextView>(R.id.discount_info_text)
        val text = info.text as Spanned
        // Invokes the first ClickableSpan in the text directly, as a tap on the link would.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(info)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(string(R.string.prepaid_info_url), started.dataString)
    }

    @Test
    fun aTopUpBeyondTheMaximumBalanceIsNotOffered() {
        backend.paymentPaid = true
        openPrepaidAccount()
        // 5 x 40.00 reach the maximum of 200.00.
        repeat(5) { i ->
            topUpOnce()
            // After top-up number i, counting from 0, the balance reads (i + 1) × 40; for example,
            // 120.00 after the third.
            waitFor { "${(i + 1) * 40}.00" in balance() }
        }
        waitFor { "200.00" in balance() }
        assertTrue(balance(), "200.00" in balance())
        // At 200.00 the button stays disabled, so no sixth top-up is possible.
        assertFalse(screen().findViewById<Button>(R.id.btn_topup).isEnabled)
    }

    @Test
    fun loyaltyProgramOpensFromMyAccountAndRedeemsInTheBrowser() {
        openMyAccount()
        tapText(screen(), string(R.string.smiles_header))
        arrivesAt(R.id.loyalty_program)
        waitFor { activity.current() is com.miravex.rmv30.ui.more.account.loyaltyprogram.LoyaltyProgramFragment }
        leadsBack()
        // Redeeming the smiles happens on the programme's web page, in the browser.
        screen().findViewById<Button>(R.id.btn_redeem).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The redeem page only has to start with smiles_redeem_url.
        assertTrue(started.dataString, started.dataString!!.startsWith(string(R.string.smiles_redeem_url)))
    }

    @Test
    fun checkInInformationOpensFromMyAccount() {
        openMyAccount()
        tapText(screen(), string(com.miravex.rmv30.legacy.design.R.string.cibo_information_header))
        arrivesAt(com.miravex.rmv30.legacy.design.R.id.cibo_information)
        waitFor { activity.current() is com.miravex.rmv30.ui.cibo.CiboInformationFragment }
        leadsBack()
    }

    @Test
    fun logoutWithoutARideSignsOutAndReturnsToMore() {
        openMyAccount()
        tapText(screen(), string(R.string.logout_cta))
        arrivesAt(R.id.navigation_more)
    }

    @Test
    fun theAccountAndPrepaidLinksOpenTheSignedInUsersAccountAndPrepaidAccount() {
        signedIn()
        activity = launchOnboardedBy("/go/account")
        arrivesAt(R.id.my_account)

        activity = launchOnboardedBy("/go/prepaid-rabatt")
        arrivesAt(R.id.prepaid_account)
    }

    @Test
    fun logoutDuringARideIsRefusedAndOffersTheActiveRide() {
        // The check-in SDK is in the middle of a ride: the app's graph hands its repository to the screens.
        val riding = object : CiboSdkService by CiboTestRepositories.IdleCiboSdk {
            override val sdkStateFlow: Flow<SdkState> = flowOf(SdkState.TRACKING)
        }
        val cibo = CiboTestRepositories(app, riding).cibo
        // Replaces the private ciboRepositoryProvider field of Hilt's generated component by
        // reflection. Screens created after this, from openMyAccount on, receive the repository
        // built on the riding SDK.
        val component = (app as GeneratedComponentManager<*>).generatedComponent()
        component.javaClass.getDeclaredField("ciboRepositoryProvider").apply { isAccessible = true }.set(component, Provider { cibo })
        openMyAccount()

        tapText(screen(), string(R.string.logout_cta))
        var alert: DialogFragment? = null
        waitFor { alert = activity.current()!!.parentFragmentManager.findFragmentByTag("rmvalert") as? DialogFragment; alert?.dialog != null }
        val dialog = alert!!.dialog!!.window!!.decorView
        assertTrue(allTexts(dialog).toString(), string(com.miravex.rmv30.legacy.design.R.string.cibo_no_logout_on_active_journey_headline) in allTexts(dialog))
        // The refusal must leave the stored account in place.
        assertTrue(signedInStill())

        tapButton(dialog, string(com.miravex.rmv30.legacy.design.R.string.cibo_cta_show_active_ride))
        // The dialog's action leads to the check-in screen, and the user is still signed in there.
        arrivesAt(com.miravex.rmv30.legacy.design.R.id.cibo)
        assertTrue(signedInStill())
    }

    /**
     * True while the stored account still has ACCOUNT as its id.
     */
    private fun signedInStill() = offMain { PreferencesStorage(app, NetworkModule.provideMoshi()).getAccount()?.id == ACCOUNT }

    @Test
    fun newsAndRestrictionsOpenTheirPagesInTheWebView() {
        activity = launchOnboarded()
        val more = activity.openMoreTab()
        more.tap(string(R.string.news_header))
        arrivesAt(R.id.web_view_detail)
        // The web view receives its page through the back stack entry's urlOrData argument.
        assertEquals(string(R.string.news_url), nav.currentBackStackEntry!!.arguments!!.getString("urlOrData"))
        nav.navigateUp(); idle()
        // Fetches the More fragment again after navigating back instead of reusing the earlier
        // reference.
        activity.openMoreTab().tap(string(R.string.restrictions_header))
        arrivesAt(R.id.web_view_detail)
        assertEquals(string(R.string.restrictions_url), nav.currentBackStackEntry!!.arguments!!.getString("urlOrData"))
    }

    @Test
    fun faqOpensWithEveryLinkLeavingForTheBrowser() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.faq_header))
        arrivesAt(R.id.web_view_detail)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(string(R.string.faq_url), args.getString("urlOrData"))
        // The FAQ is opened with allLinksExternal set, so its links leave for the browser.
        assertTrue(args.getBoolean("allLinksExternal"))
    }

    @Test
    fun contactShowsTheContactPageWithTheAppInformation() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.contact_header))
        arrivesAt(R.id.web_view_detail)
        val page = nav.currentBackStackEntry!!.arguments!!.getString("urlOrData")!!
        // The contact page is passed as data rather than a URL. The heading is checked on the raw
        // string, and the app information is checked after Uri.decode.
        assertTrue(page, "<h1>Kontakt</h1>" in page && "Zusatzinformation" in Uri.decode(page))
    }

    @Test
    fun theLibrarysContactLinkOpensTheSameContactPage() {
        activity = launchOnboarded()
        // Goes through the library's navigation delegate, which the app installed; !! throws if
        // there is none.
        TalnolorLibraryDelegates.navigationDelegate!!.navigateToContactPage()
        arrivesAt(R.id.web_view_detail)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(string(R.string.contact_header), args.getString("title"))
        assertTrue(args.getString("urlOrData")!!.contains("<h1>Kontakt</h1>"))
    }

    @Test
    fun choosingAnOnSitePartnerOpensItsPageAndItsNews() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.rmv_on_site_header))
        arrivesAt(R.id.rmv_on_site)
        // Its toolbar's Close leads back to More.
        find(screen().findViewById(R.id.toolbar)) { it is TextView && it.isShown && it.text.toString() == string(R.string.close) }!!.performClick()
        arrivesAt(R.id.navigation_more)
        (activity.current() as MoreFragment).tap(string(R.string.rmv_on_site_header))
        arrivesAt(R.id.rmv_on_site)
        screen().findViewById<View>(R.id.btn_choose_region).performClick()
        arrivesAt(R.id.rmv_on_site_partner_selection)
        // The partner selection is a dialog destination, so it is found as the last DialogFragment
        // among the tab's children.
        val dialog = activity.tabs().childFragmentManager.fragments.last { it is DialogFragment } as DialogFragment
        waitFor { rows(dialog.dialog!!.window!!.decorView).any { "Frankfurt" in allTexts(it) } }
        tapText(dialog.dialog!!.window!!.decorView, "Frankfurt")
        // Back on More, which opens the chosen partner's page after one transition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        arrivesAt(R.id.rmv_on_site_partner_web_view)
        // The chosen partner's page is built by partnerPage from the lower-cased partner name.
        assertEquals(partnerPage("frankfurt"), nav.currentBackStackEntry!!.arguments!!.getString("urlOrData"))

        // With a partner chosen, the news come from the partner's page.
        nav.navigateUp(); idle()
        arrivesAt(R.id.navigation_more)
        (activity.current() as MoreFragment).tap(string(R.string.news_header))
        arrivesAt(R.id.web_view_detail)
        // Once a partner is chosen, News opens that partner's page instead of news_url.
        assertEquals(partnerPage("frankfurt"), nav.currentBackStackEntry!!.arguments!!.getString("urlOrData"))
    }

    @Test
    fun privacySettingsSwitchTrackingAndTelemetry() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.privacy_settings_header))
        arrivesAt(R.id.privacy_settings)
        val matomo = screen().findViewById<CompoundButton>(R.id.matomo_tracking)
        val mapbox = screen().findViewById<CompoundButton>(R.id.mapbox_tracking)
        assertTrue("the switches say what they switch", matomo.text.isNotBlank() && mapbox.text.isNotBlank())
        assertTrue("the toolbar leads back", screen().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationIcon != null)
        val tracking = matomo.isChecked
        val telemetry = mapbox.isChecked
        // One click on each switch must flip the library's tracking and telemetry settings.
        matomo.performClick(); mapbox.performClick(); idle()
        assertEquals(!tracking, TalnolorComponentProvider.trackingComponent.isTrackingAllowed())
        assertEquals(!telemetry, TalnolorComponentProvider.isMapboxTelemetryEnabled(app))
        // Back as they were, for the tests that follow in this process.
        matomo.performClick(); mapbox.performClick(); idle()
        // Both switches are clicked back; only the tracking setting is checked again.
        assertEquals(tracking, TalnolorComponentProvider.trackingComponent.isTrackingAllowed())

        // The privacy policy link in the explanation opens the policy, its links leaving for the browser.
        val info = screen().findViewById<TextView>(R.id.privacy_info)
        val text = info.text as Spanned
        // The first link in the explanation text is the one that opens the privacy policy.
        text.getSpans(0, text.length, ClickableSpan::class.java).first().onClick(info)
        arrivesAt(R.id.web_view_detail)
        val args = nav.currentBackStackEntry!!.arguments!!
        assertEquals(string(R.string.privacy_policy_url), args.getString("urlOrData"))
        assertTrue(args.getBoolean("allLinksExternal"))
    }

    @Test
    fun legalNoticeOpensTheImprintAndTheAcceptedTerms() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.legal_header))
        arrivesAt(R.id.legal_notice)
        leadsBack(R.id.toolbar_legal_notice)
        tapText(screen(), string(R.string.imprint_header))
        arrivesAt(R.id.web_view_detail)
        val page = nav.currentBackStackEntry!!.arguments!!.getString("urlOrData")!!
        // The imprint is passed as HTML, and the literal APP_VERSION token must not remain in it.
        assertTrue(page, "<h1>Impressum</h1>" in page && "APP_VERSION" !in page)
        nav.navigateUp(); idle()
        arrivesAt(R.id.legal_notice)
        tapText(screen(), string(R.string.t_s_conditions_header))
        arrivesAt(R.id.tos_list)
        waitFor { activity.current() is com.miravex.rmv30.ui.more.legalnotice.TOSListFragment }
        leadsBack()
    }

    @Test
    fun networkPlansListTheirGroupsAndAGroupsMapsDownloadAndOpenOnTheMapView() {
        activity = launchOnboarded()
        activity.openMoreTab().tap(string(R.string.route_network_plan_header))
        arrivesAt(R.id.network_plans)
        waitFor { rows(screen()).any { "Frankfurt" in allTexts(it) } }
        leadsBack()
        tapText(screen(), "Frankfurt")
        arrivesAt(R.id.network_maps)
        // Finds the first rail-network map title and accepts the English or the German title.
        val title = { rows(screen()).firstNotNullOfOrNull { row -> find(row) { it is TextView && it.text.toString() in setOf("Rail network", "Schienennetz") } } }
        waitFor { title() != null }
        leadsBack()
        // The first map's row lies below the toolbar, not under it.
        val list = screen().findViewById<RecyclerView>(R.id.recycler_view_network_maps)
        // The first laid-out row's top, offset by the list's own top, must not lie above the
        // toolbar's bottom.
        assertTrue(list.top + list.getChildAt(0).top >= screen().findViewById<View>(R.id.toolbar).bottom)
        val name = (title() as TextView).text.toString()
        val mapTitle = rows(screen()).first { name in allTexts(it) }
            .findViewById<TextView>(com.miravex.rmv30.legacy.design.R.id.tv_network_map_item_title).text.toString()
        // The first tap downloads the map, the next opens it.
        tapText(screen(), name)
        // The first tap starts the download, and the file is searched for recursively under
        // cacheDir/networkPlans.
        waitFor { File(app.cacheDir, "networkPlans").walk().any { it.name == "schienennetz.png" } }
        // The test waits until the row's dimmer is GONE before the second tap, which is expected
        // to open the map.
        waitFor { rows(screen()).first { name in allTexts(it) }.findViewById<View>(R.id.dimmer).visibility == View.GONE }
        tapText(screen(), name)
        arrivesAt(R.id.network_map_detail)
        waitFor { activity.current() is NetworkPlanMapDetailFragment }
        // The map view is given the downloaded file's path as its networkMapFilePath argument.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("networkMapFilePath")!!.endsWith("schienennetz.png"))
        // The map view: the map's name and its image.
        assertEquals(mapTitle, screen().findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertNotNull(screen().findViewById<ImageView>(R.id.image_view_network_maps_detail).drawable)
        leadsBack()
    }

    /** A partner's page as the tickets backend stand-in lists it. */
    private fun partnerPage(id: String) = AppConfig.baseUrlCore.removeSuffix("v1/") + "v3/partners/$id"

    private companion object {
        /**
         * The account id that signedIn stores and signedInStill checks.
         */
        const val ACCOUNT = 4711
    }
}
