/*
 * Drives MainActivity under Robolectric through the Tickets tab's subscription flows: ordering and
 * cancelling a Deutschlandticket, coupons, SparPass purchase, transfer and receipt, the renewal
 * reminder and the withdrawal of a later-starting order. Each test instance gets a fresh backend
 * object. setUp signs ACCOUNT in against it and stores the resulting AuthState and account, so
 * launch() opens a signed-in app on the Tickets tab. Helpers act through views and adapters as a
 * user would, and they poll with waitFor because loads finish on other threads. Results are
 * checked on the screen and by reading the backend's subscription list over HTTP with the same
 * token. Some tests first create subscriptions directly over HTTP, before launch, to set up
 * earlier state.
 */
package com.miravex.rmv30.ui.tickets

import com.miravex.rmv30.offMain
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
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
import com.miravex.rmv30.ui.MainFragment
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.ui.tickets.alltickets.AllTicketsFragment
import com.miravex.rmv30.ui.tickets.alltickets.buyticket.BuyTicketFragment
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsFragment
import com.miravex.rmv30.ui.tickets.mytickets.MyTicketsFragment
import com.miravex.rmv30.ui.tickets.sparpass.SparPassBuyFragment
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.GrantTypeValues
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.core.content.FileProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.miravex.rmv30.util.language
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
 * The subscriptions of the Tickets tab, against the tickets backend stand-in: the Deutschlandticket (a monthly
 * subscription with its month's ticket) ordered from "All tickets", shown in My tickets and cancelled from its
 * details; the SparPass ordered from "All tickets" and shown in My tickets with its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class SubscriptionsTest {
    /**
     * Read through a getter, so each use fetches the Application that Robolectric created for the
     * current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own backend,
     * started in setUp and stopped in tearDown.
     */
    private val backend = TicketsBackendStandIn()
    /**
     * The access token the backend issued at sign-in. It is set in setUp and sent as a Bearer
     * header by the direct HTTP helpers below.
     */
    private lateinit var token: String

    /**
     * Runs before each test, so the stored auth state and account are already in place when
     * launch() builds the activity.
     */
    @Before
    fun setUp() = offMain {
        // Started first, since signIn below is the first call made on it.
        backend.start()
        // FileProvider keeps each authority's roots in a static cache: drop the last test's (its files dir is gone).
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // ANDROID_ID is set to a fixed value so that every test reads the same one from the secure
        // settings.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing the app's DataStore drops preferences written by an earlier test, such as the
        // onboarded flag that launch() sets.
        app.dataStore.edit { it.clear() }
        // signIn returns the access token for ACCOUNT. The same id goes into the stored account,
        // the backend queries and the direct orders below.
        token = backend.signIn(ACCOUNT, "Erika", "Mustermann")
        // Sign-in is not rebuilt: the user is signed in as AppAuth leaves one, with the account the app stores.
        val prefs = PreferencesStorage(app, NetworkModule.provideMoshi())
        // signedIn builds an AuthState that holds this token with an expiry one hour ahead, so the
        // stored state counts as signed in for the length of a test.
        prefs.setAuthState(signedIn(token))
        // Uses the same ACCOUNT id, with the external id built from it, giving "ext-42".
        prefs.setAccount(AccountResponse(ACCOUNT, "ext-$ACCOUNT",
            AccountResponse.BasicData(2, "Erika", "Mustermann", Date(0), "Hauptstr. 1", "60311", "Frankfurt", "erika@example.org", "")))
    }

    /**
     * settleDataStores runs before the backend stops. stopKoin ends the global Koin context, which
     * would otherwise outlive this test's Application.
     */
    @After
    fun tearDown() { settleDataStores(); backend.stop(); stopKoin() }

    /**
     * Runs the main looper's tasks that are due now without moving its clock. Where delayed tasks
     * must run, the tests call idleFor instead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (loads run on IO threads). */
    private fun waitFor(done: () -> Boolean) {
        // Polls up to 200 times, idling and then sleeping 25 ms each time, so it gives up after
        // about five seconds of sleep. On timeout it returns silently, leaving the assertion that
        // follows to fail.
        repeat(200) { idle(); if (done()) return; Thread.sleep(25) }
    }

    /**
     * Starts the app as its launcher does and leaves it on the Tickets tab, signed in by setUp.
     */
    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // The first start only records onboarding as done and is then torn down, so the second
        // start below finds the flag already set.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { offMain { it.get().prefs.setOnboarded(true) } }
            .pause().stop().destroy()
        // This second activity is the one the tests drive.
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        // Selecting the bottom bar's Tickets item moves navigation to navigation_ticket, and the
        // idle that follows lets that change run.
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_ticket
        idle()
        return activity
    }

    /**
     * The nav host sits among the child fragments of the MainFragment tagged "main", not in the
     * activity's own fragment manager.
     */
    private fun MainActivity.nav() = (supportFragmentManager.findFragmentByTag("main") as MainFragment)
        .childFragmentManager.findFragmentById(R.id.nav_host_fragment).let { it as NavHostFragment }

    /**
     * Null until the nav controller has a destination. The tests compare it with destination ids,
     * both in waitFor and in assertions.
     */
    private fun MainActivity.destination() = nav().navController.currentDestination?.id

    /**
     * The fragment of the current destination. It throws if the nav host has no primary fragment
     * yet.
     */
    private fun MainActivity.current(): Fragment = nav().childFragmentManager.primaryNavigationFragment!!

    /**
     * On the Tickets destination this is the page that holds the ViewPager2, whose child fragment
     * manager holds My tickets and All tickets.
     */
    private fun MainActivity.ticketsPage(): Fragment = nav().childFragmentManager.primaryNavigationFragment!!

    /** Taps [position] of [list] as the user does: the row's view, bound by its adapter, is clicked. */
    private fun tap(list: RecyclerView, position: Int) {
        // The unchecked cast lets the holders of any adapter be created and bound the same way.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A fresh holder is made outside the list's own layout, so the tap works whether or not
        // the row at position has been laid out.
        val row = adapter.createViewHolder(list, adapter.getItemViewType(position))
        // Binding fills the holder for position with whatever the adapter sets on the row, so
        // performClick reaches the handler a real tap would.
        adapter.bindViewHolder(row, position)
        row.itemView.performClick()
    }

    /** Taps the product group [title] in "All tickets". */
    private fun chooseGroup(activity: MainActivity, title: String) {
        // The tab's page is taken once, and its child fragments are searched below.
        val tickets = activity.ticketsPage()
        // Page 1 of the pager is All tickets, which the next wait finds by its type.
        tickets.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewpager).currentItem = 1
        // Paging only starts the fragment, and its view must exist before its list can be read.
        waitFor { tickets.childFragmentManager.fragments.any { it is AllTicketsFragment && it.view != null } }
        val all = tickets.childFragmentManager.fragments.filterIsInstance<AllTicketsFragment>().first()
        val list = all.requireView().findViewById<RecyclerView>(R.id.recycler_view_all_tickets)
        // Read afresh on each call, since the adapter's data changes when the product groups load.
        fun groups() = (list.adapter as SharedTicketsAdapter).data
        // The groups arrive from the backend on another thread, so the title is polled for before
        // its index is taken.
        waitFor { groups().any { it is SharedTicketsAdapter.Item.ProductGroupItem && it.group.title == title } }
        tap(list, groups().indexOfFirst { it is SharedTicketsAdapter.Item.ProductGroupItem && it.group.title == title })
    }

    /** All tickets → "Deutschlandticket" → the purchase screen, paid from the account: the app returns to the tab. */
    private fun orderDTicket(activity: MainActivity, beforeBuying: (BuyTicketFragment) -> Unit = {}): BuyTicketFragment {
        // The product group leads to the buy_ticket destination, which is checked once the
        // navigation has run.
        chooseGroup(activity, "Deutschlandticket")
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(R.id.buy_ticket, activity.destination())
        val buy = activity.current() as BuyTicketFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        // The payment methods load after the screen opens, so the list is polled until it has a
        // row.
        waitFor { (methods.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, methods.adapter!!.itemCount) // a subscription is paid from the account only
        // Picks that single method.
        tap(methods, 0)
        // Both checkboxes are set directly. The first test shows that the order is refused while
        // the subscription confirmation is unchecked.
        buy.requireView().findViewById<CheckBox>(R.id.subscription_confirmation_checkbox).isChecked = true
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_and_privacy).isChecked = true
        // Runs whatever the checked boxes posted before the hook looks at the screen.
        idle()
        // The hook sees the filled-in screen before payment is marked paid and before the buy
        // button is pressed. Tests use it to check a refusal or to add a coupon.
        beforeBuying(buy)
        // Marks the payment as paid on the backend just before the order is sent.
        backend.paymentPaid = true
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        // A finished purchase navigates back to the Tickets destination.
        waitFor { activity.destination() == R.id.navigation_ticket }
        return buy
    }

    /**
     * Reads the account's subscriptions of the given type straight from the backend, apart from
     * the app's own state. The type is DEUTSCHLAND_TICKET by default and SPARPASS for passes. It
     * throws if the response has no body or is not a JSON array.
     */
    private fun subscriptionsOnBackend(type: String = "DEUTSCHLAND_TICKET"): JSONArray = OkHttpClient().newCall(Request.Builder()
        .url("${AppConfig.baseUrlSubscription}subscription/?accountId=$ACCOUNT&subscriptionType=$type")
        .header("Authorization", "Bearer $token").build())
        .execute().use { JSONArray(it.body!!.string()) }

    /**
     * Takes the first My tickets fragment among the pager's children, and throws if none has been
     * created.
     */
    private fun MainActivity.myTickets(): MyTicketsFragment =
        ticketsPage().childFragmentManager.fragments.filterIsInstance<MyTicketsFragment>().first()

    /**
     * Keeps only ticket rows that carry a subscription service id. The result is empty while the
     * list has no SharedTicketsAdapter.
     */
    private fun MyTicketsFragment.dTickets(): List<SharedTicketsAdapter.Item.TicketItem> =
        (requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)?.adapter as? SharedTicketsAdapter)?.data.orEmpty()
            .filterIsInstance<SharedTicketsAdapter.Item.TicketItem>().filter { it.ticket.subscriptionServiceId != null }

    /**
     * Orders a Deutschlandticket, first checking that an unchecked confirmation blocks the order.
     * It then matches the backend's single active subscription with the row in My tickets.
     */
    @Test
    fun aDeutschlandticketIsOrderedAsASubscriptionAndListedInMyTickets() {
        val activity = launch()
        orderDTicket(activity) { buy ->
            // The confirmation says what is confirmed; without it the order is refused with its error.
            val confirm = buy.requireView().findViewById<CheckBox>(R.id.subscription_confirmation_checkbox)
            // The three confirmation views must show the title, paragraph and label strings, in
            // that order.
            assertEquals(listOf(talnolor.R.string.subscription_confirmation_title, R.string.subscribe_monthly_paragraph, R.string.subscribe_monthly_label).map(app::getString),
                listOf(R.id.subscription_confirmation_title, R.id.subscription_confirmation_text, R.id.subscription_confirmation_checkbox).map { buy.requireView().findViewById<TextView>(it).text.toString() })
            // With the confirmation unchecked, the buy press must only show the error. The count
            // of exactly one subscription below shows that it placed no order.
            confirm.isChecked = false
            buy.requireView().findViewById<View>(R.id.buy_button).performClick()
            idle()
            // takeIf yields null unless the error view is actually shown, so a hidden view with
            // text still fails the comparison.
            assertEquals(app.getString(R.string.subscribe_monthly_error), buy.requireView().findViewById<TextView>(R.id.subscription_confirmation_error).takeIf { it.isShown }?.text?.toString())
            assertEquals(app.getColor(talnolor.R.color.haf_rmv_system_danger), buy.requireView().findViewById<TextView>(R.id.subscription_confirmation_error).currentTextColor)
            // Checked again, so the order that orderDTicket places after the hook goes through.
            confirm.isChecked = true
            idle()
        }
        assertEquals(R.id.navigation_ticket, activity.destination())
        val subscriptions = subscriptionsOnBackend()
        // Exactly one subscription exists, so the refused press placed none.
        assertEquals(1, subscriptions.length())
        val subscription = subscriptions.getJSONObject(0)
        assertEquals("ACTIVE", subscription.getString("state"))
        // My tickets, loaded as the tab opens again, shows the subscription's first month.
        waitFor { activity.myTickets().dTickets().isNotEmpty() }
        val listed = activity.myTickets().dTickets().single().ticket
        // The listed ticket is tied to the backend subscription by both its id and its utn.
        assertEquals(subscription.getLong("id"), listed.subscriptionServiceId)
        assertEquals(subscription.getString("utn"), listed.utn)
    }

    /**
     * Cancels the ordered Deutschlandticket from its details and confirms in the alert. It then
     * checks the backend state and the call to action the details show next.
     */
    @Test
    fun cancellingTheSubscriptionFromItsTicketShowsItsEnd() {
        val activity = launch()
        orderDTicket(activity)
        waitFor { activity.myTickets().dTickets().isNotEmpty() }
        // The D-Ticket's row opens its details, whose subscription box offers the cancellation.
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        val item = activity.myTickets().dTickets().single()
        // The row's index is looked up in the full adapter data, because dTickets returns a
        // filtered list.
        tap(list, (list.adapter as SharedTicketsAdapter).data.indexOf(item))
        waitFor { activity.destination() == R.id.my_ticket_details }
        val details = activity.current() as MyTicketDetailsFragment
        val cta = details.requireView().findViewById<Button>(R.id.dticket_info_cta)
        // The button is polled until it is visible and carries the cancel text.
        waitFor { cta.isVisible && cta.text.toString() == app.getString(R.string.cancel_subscription_cta) }
        cta.performClick()
        // Advancing the looper clock two seconds lets delayed tasks run, such as showing the
        // alert, which a plain idle would not reach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The alert is found by its tag "rmvalert" in the fragment manager of the details.
        val dialog = details.parentFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        // The action carrying the same cancel text confirms. first throws if no action matches.
        val confirm = dialog.requireView().findViewById<LinearLayout>(R.id.action_container).children.map { it as Button }
            .first { it.text.toString() == app.getString(R.string.cancel_subscription_cta) }
        confirm.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the action runs once the dialog has closed
        // The cancellation reaches the backend from another thread, so the backend's state is
        // polled.
        waitFor { subscriptionsOnBackend().getJSONObject(0).getString("state") == "CANCELED" }
        assertEquals("CANCELED", subscriptionsOnBackend().getJSONObject(0).getString("state"))
        // The details then say until when the cancelled subscription runs and offer to restart it.
        waitFor { cta.text.toString() == app.getString(R.string.restart_subscription_cta) }
        assertEquals(app.getString(R.string.restart_subscription_cta), cta.text.toString())
        val info = details.requireView().findViewById<TextView>(R.id.dticket_info_text).text.toString()
        // The end text is only checked for being non-empty. Passing info as the message shows its
        // value on failure.
        assertTrue(info, info.isNotEmpty())
    }

    /** The link /go/d-ticket opens the Tickets tab's "All tickets" on the Deutschlandticket's purchase. */
    @Test
    fun theDTicketLinkOpensItsPurchase() {
        // launch() records onboarding, and finishing it leaves the flag set for the activity that
        // the link starts.
        launch().finish() // onboarded before
        idle()
        // The host is read from the universal_link_host string, looked up by name, and
        // /go/d-ticket is appended. setClassName sends the intent straight to MainActivity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://${app.getString(app.resources.getIdentifier("universal_link_host", "string", app.packageName))}/go/d-ticket"))
            .setClassName(app, MainActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        fun listed() = activity.ticketsPage().childFragmentManager.fragments.filterIsInstance<AllTicketsFragment>().any { all ->
            (all.view?.findViewById<RecyclerView>(R.id.recycler_view_all_tickets)?.adapter as? SharedTicketsAdapter)?.data.orEmpty()
                .any { it is SharedTicketsAdapter.Item.ProductGroupItem && it.group.title == "Deutschlandticket" } }
        waitFor { activity.destination() == R.id.buy_ticket || listed() } // "All tickets" lists the group the link names, then fetches its product
        // Together the two waits allow about twice waitFor's timeout: first for the list or the
        // navigation, then for the navigation itself.
        waitFor { activity.destination() == R.id.buy_ticket }
        assertEquals(R.id.buy_ticket, activity.destination())
        val buy = activity.current() as BuyTicketFragment
        // The fragment's view may still be null, hence the safe calls. The visible confirmation
        // checkbox shows that the subscription form is open.
        waitFor { buy.view?.findViewById<View>(R.id.subscription_confirmation_checkbox)?.isShown == true }
        assertTrue(buy.requireView().findViewById<View>(R.id.subscription_confirmation_checkbox).isShown)
    }

    /** The coupon field of the purchase: the code entered in its dialog is verified, then applied. */
    private fun enterCoupon(buy: BuyTicketFragment, code: String, pasted: Boolean = false): RMVAlertDialogFragment {
        // The coupon section is the single CouponingFragment among the purchase screen's children.
        // single throws if there is none or more than one.
        val coupons = buy.childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.alltickets.buyticket.CouponingFragment>().single()
        // Tapping the coupon field opens an alert, which appears once the clock has been advanced.
        coupons.requireView().findViewById<View>(R.id.coupon_input).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = coupons.parentFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        // A depth-first search that returns the first EditText in the view tree, since the field
        // may sit at any depth inside the input container.
        fun View.editText(): android.widget.EditText? = this as? android.widget.EditText
            ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).editText() } }
        val field = dialog.requireView().findViewById<View>(R.id.input_container).editText()!!
        // With pasted set, the whole code arrives in one append, as a paste does.
        if (pasted) field.append(code) else code.forEach { field.append(it.toString()) } // typed key by key: the field lets single letters and digits through
        // Action 0 of the alert submits the code.
        dialog.requireView().findViewById<LinearLayout>(R.id.action_container).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the action runs once the dialog has closed
        // Ends when either an alert is present again, as for a refused code, or the coupon field
        // shows the code, as for an accepted one.
        waitFor { coupons.parentFragmentManager.findFragmentByTag("rmvalert") != null || (coupons.requireView().findViewById<com.miravex.rmv30.ui.tickets.views.DropdownView>(R.id.coupon_input).text?.toString() == code) }
        // Returns the first alert, not one reopened for a refused code. Callers look that one up
        // by its tag.
        return dialog
    }

    @Test
    fun aCouponLowersTheDeutschlandticketsPriceAndAnUnknownOneIsRefused() {
        val activity = launch()
        orderDTicket(activity) { buy ->
            enterCoupon(buy, "GIBTESNICHT")
            // The unknown code comes back in the dialog with its error.
            val again = buy.childFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
            assertTrue(again.requireView().findViewById<View>(R.id.input_container).let { it.isVisible })
            // The alert is closed without its action, and the clock is then advanced so that it is
            // gone before the next enterCoupon looks one up by the same tag.
            again.dismissWithoutAction()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            enterCoupon(buy, "WILLKOMMEN10")
            // The price shown is the purchase preview's with the coupon.
            val price = buy.requireView().findViewById<TextView>(R.id.ticket_price)
            // formatPrice(5220) gives the localized text for 5220 cents, which is compared as a
            // string with the price view.
            waitFor { price.text.toString() == app.language.formatPrice(5220) }
            assertEquals(app.language.formatPrice(5220), price.text.toString())
        }
        // 10 % off the 58.00 € of the Deutschlandticket.
        assertEquals(5220, subscriptionsOnBackend().getJSONObject(0).getInt("price"))
    }

    /** A coupon code pasted whole, as a copied code comes, is taken like a typed one. */
    @Test
    fun aPastedCouponCodeLowersThePrice() {
        val activity = launch()
        // The whole flow is orderDTicket with a pasted code in its hook. The price stored by the
        // backend shows that the coupon was applied.
        orderDTicket(activity) { buy -> enterCoupon(buy, "WILLKOMMEN10", pasted = true) }
        assertEquals(5220, subscriptionsOnBackend().getJSONObject(0).getInt("price"))
    }

    /**
     * Buys a SparPass and checks the success message and the backend record. It then opens the
     * pass from My tickets and shares its receipt.
     */
    @Test
    fun aSparPassIsOrderedAndItsDetailsOpenFromMyTicketsAndShareItsReceipt() {
        val activity = launch()
        chooseGroup(activity, "SparPass")
        // The SparPass group leads to buy_sparpass, a different purchase screen from the
        // Deutschlandticket's.
        waitFor { activity.destination() == R.id.buy_sparpass }
        assertEquals(R.id.buy_sparpass, activity.destination())
        val buy = activity.current() as SparPassBuyFragment
        val methods = buy.requireView().findViewById<RecyclerView>(R.id.payment_methods)
        waitFor { (methods.adapter?.itemCount ?: 0) > 0 }
        tap(methods, 0)
        // Here only the terms checkbox is set before buying.
        buy.requireView().findViewById<com.miravex.rmv30.ui.views.RMVCheckBox>(R.id.terms_checkbox).isChecked = true
        idle()
        backend.paymentPaid = true
        buy.requireView().findViewById<View>(R.id.buy_button).performClick()
        // The tickets tab opens and says the pass was bought.
        fun message() = activity.findViewById<TextView>(talnolor.R.id.toast_title)?.text?.toString()
        // The success message is read from a toast_title view found through the activity and
        // polled until it shows the success header.
        waitFor { message() == app.getString(R.string.sparpass_buy_success_header) }
        assertEquals(R.id.navigation_ticket, activity.destination())
        assertEquals(app.getString(R.string.sparpass_buy_success_header), message())
        // The backend was created fresh for this test, so its first SPARPASS subscription is the
        // one just bought.
        val pass = subscriptionsOnBackend("SPARPASS").getJSONObject(0)
        assertEquals("ACTIVE", pass.getString("state"))
        // My tickets lists the pass in its SparPass section; its row opens the pass's details.
        fun passes() = (activity.myTickets().view?.findViewById<RecyclerView>(R.id.recycler_view_my_tickets)?.adapter as? SharedTicketsAdapter)
            ?.data.orEmpty().filterIsInstance<SharedTicketsAdapter.Item.SparPassItem>()
        waitFor { passes().isNotEmpty() }
        // The listed passes must be exactly this one, matched by id.
        assertEquals(listOf(pass.getLong("id")), passes().map { it.subscription.id })
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        tap(list, (list.adapter as SharedTicketsAdapter).data.indexOf(passes().single()))
        waitFor { activity.destination() == R.id.my_sparpass_details }
        assertEquals(R.id.my_sparpass_details, activity.destination())
        val details = activity.current()
        val validFrom = details.requireView().findViewById<TextView>(R.id.pass_valid_from)
        // The details fill in later, so the valid-from text is polled before the layout is
        // checked.
        waitFor { validFrom.text.isNotEmpty() }
        assertTrue(details.requireView().findViewById<View>(R.id.pass_layout_active).isVisible)
        assertTrue("an active pass shows no expiry", !details.requireView().findViewById<View>(R.id.tv_ticket_expired_label).isShown)
        assertTrue("an active pass shows one price", !details.requireView().findViewById<View>(R.id.tv_inactive_pass_price).isShown)
        // Its menu shares the pass's receipt as a PDF.
        val toolbar = details.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        // The first toolbar item is polled until visible. performIdentifierAction then fires it as
        // a tap would.
        waitFor { toolbar.menu.getItem(0).isVisible }
        toolbar.menu.performIdentifierAction(toolbar.menu.getItem(0).itemId, 0)
        // That item opens the overflow_menu destination, whose fragment is then found among the
        // nav host's children.
        waitFor { activity.destination() == R.id.overflow_menu }
        activity.nav().childFragmentManager.fragments.filterIsInstance<com.miravex.rmv30.ui.tickets.mytickets.MyTicketDetailsOverflowMenu>().single()
            .requireView().findViewById<View>(R.id.btn_download_receipt).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the menu hands its choice on once it has faded
        // The chooser started for sharing is taken from the shadow application's queue of started
        // activities.
        var chooser: Intent? = null
        // Each poll sleeps 50 ms more and takes the next started activity. A null means none has
        // started yet.
        waitFor { Thread.sleep(50); chooser = shadowOf(app).nextStartedActivity; chooser != null }
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's type and stream
        // URI are checked.
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", share.type)
        val pdf = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The file is matched in cacheDir/receipts by the last path segment of the shared URI.
        // single throws unless exactly one file matches.
        val saved = java.io.File(app.cacheDir, "receipts").listFiles()!!.single { it.name == pdf.lastPathSegment }
        // The file must begin with the PDF header and contain SPARPASS. Its content serves as the
        // failure message.
        assertTrue(saved.readText(), saved.readText().startsWith("%PDF") && saved.readText().contains("SPARPASS"))
    }

    /** A Deutschlandticket subscribed on this device before the app starts, as the app's purchase sends it. */
    private fun subscribeEarlier(): Long {
        val http = OkHttpClient()
        // The signed offer comes from the guide endpoint without a token and is passed on as
        // offerRef.
        val offer = http.newCall(Request.Builder().url("${AppConfig.baseUrlGuide}guide/provider/talnolor-proxy/product/5001/offer").build())
            .execute().use { JSONObject(it.body!!.string()).getString("signedOffer") }
        // deviceId comes from AntiFraudService for this app, so the subscription is held by the
        // device the test runs on. ACCOUNT is sent as a string here.
        val order = JSONObject().put("accountId", ACCOUNT.toString()).put("deviceId", com.miravex.rmv30.data.services.AntiFraudService(app).deviceId)
            .put("subscriptionType", "DEUTSCHLAND_TICKET").put("paymentMethod", "NORMAL").put("offerRef", offer)
        // Marked paid only for this request and reset in also, so the payment is unpaid again
        // afterwards.
        backend.paymentPaid = true
        return http.newCall(Request.Builder().url("${AppConfig.baseUrlSubscription}subscription/").header("Authorization", "Bearer $token")
            .post(order.toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()).getLong("id") }.also { backend.paymentPaid = false }
    }

    /** At launch the app schedules the renewal reminder; the reminder, once shown and tapped, opens My tickets. */
    @Test
    fun theRenewalReminderIsScheduledAtLaunchAndOpensMyTickets() {
        // Subscribes before launch, so the subscription already exists on the backend when the app
        // starts.
        val id = subscribeEarlier()
        val activity = launch()
        // Cast to WorkManagerImpl to reach its work database below.
        val work = androidx.work.WorkManager.getInstance(app) as androidx.work.impl.WorkManagerImpl
        // Each start schedules it anew (the app is started twice here: onboarding, then the tab), replacing the last.
        fun reminders() = work.getWorkInfosByTag("DTICKET_RENEWAL_REMINDER").get().filter { it.state == androidx.work.WorkInfo.State.ENQUEUED }
        // The wait needs both records and exactly one still enqueued, so it ends only after the
        // second start has scheduled its reminder.
        waitFor { work.getWorkInfosByTag("DTICKET_RENEWAL_REMINDER").get().size == 2 && reminders().size == 1 }
        // The delay window runs from 26 days (2,246,400,000 ms) to 28 days (2,419,200,000 ms).
        // That leaves a day on either side of 27 days, whatever the hour the test runs.
        val reminder = reminders().single()
        // Due at noon three days before the renewal, 30 days after today.
        assertTrue(reminder.initialDelayMillis in 26L * 86_400_000L..27L * 86_400_000L + 86_400_000L)
        // When it is due, the worker shows the notification from the work's data.
        val input = java.util.concurrent.CompletableFuture.supplyAsync { work.workDatabase.workSpecDao().getWorkSpec(reminder.id.toString())!!.input }.get()
        // The input is read from the work spec on a pool thread while the test blocks on it. It is
        // then rebuilt into a LocalNotification and shown directly, without running the worker.
        activity.localNotificationService.showNotification(com.miravex.rmv30.data.services.notification.LocalNotification.of(input))
        // The notification is picked by its title from all the posted ones.
        val notification = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(android.app.Notification.EXTRA_TITLE) == app.getString(R.string.subscription_reminder_title) }
        // savedIntent is the intent that the notification's PendingIntent would start.
        val tapped = shadowOf(notification.contentIntent).savedIntent
        // The subscription id travels as an int extra, so the Long id is compared as an Int.
        assertEquals(id.toInt(), tapped.getIntExtra("subscriptionId", 0))
        // Tapped once the app has been closed: the app starts on My tickets.
        activity.finish()
        // Lets the finished activity be torn down before the tapped intent starts a new one.
        idle()
        val opened = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        idle()
        waitFor { opened.destination() == R.id.navigation_ticket }
        assertEquals(R.id.navigation_ticket, opened.destination())
    }

    /** A SparPass bought earlier on [device], a device registered for the account. */
    private fun subscribeSparPassEarlier(device: String): Long {
        val http = OkHttpClient()
        // First registers the device for the account on the app's channel. The response is only
        // closed.
        http.newCall(Request.Builder().url("${AppConfig.baseUrlCore}mobiledevice/$device/channel/${AppConfig.channelId}").header("Authorization", "Bearer $token")
            .post("{}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        val offer = http.newCall(Request.Builder().url("${AppConfig.baseUrlGuide}guide/provider/talnolor-proxy/product/6001/offer").build())
            .execute().use { JSONObject(it.body!!.string()).getString("signedOffer") }
        // The order names the given device, so the pass is held there rather than on this one.
        val order = JSONObject().put("accountId", ACCOUNT.toString()).put("deviceId", device)
            .put("subscriptionType", "SPARPASS").put("paymentMethod", "NORMAL").put("offerRef", offer)
        // As in subscribeEarlier, the payment is paid only for this request.
        backend.paymentPaid = true
        return http.newCall(Request.Builder().url("${AppConfig.baseUrlSubscription}subscription/").header("Authorization", "Bearer $token")
            .post(order.toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { JSONObject(it.body!!.string()).getLong("id") }.also { backend.paymentPaid = false }
    }

    /** My tickets lists a SparPass held on another device; its details move it here ("transfer" in its dialog). */
    @Test
    fun aSparPassHeldOnAnotherDeviceMovesToThisOne() {
        // "other-device" differs from this device's id, which the final check compares against.
        val id = subscribeSparPassEarlier(device = "other-device")
        val activity = launch()
        fun rows() = (activity.myTickets().view?.findViewById<RecyclerView>(R.id.recycler_view_my_tickets)?.adapter as? SharedTicketsAdapter)?.data.orEmpty()
        fun passes() = rows().filterIsInstance<SharedTicketsAdapter.Item.SparPassItem>()
        waitFor { rows().isNotEmpty() } // its first rows; a pass held on another device comes with a later answer
        waitFor { passes().isNotEmpty() }
        assertEquals(listOf(id), passes().map { it.subscription.id })
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        tap(list, (list.adapter as SharedTicketsAdapter).data.indexOf(passes().single()))
        waitFor { activity.destination() == R.id.my_sparpass_details }
        val details = activity.current()
        val move = details.requireView().findViewById<TextView>(R.id.btn_primary_action)
        // The action must be laid out with a height and show text, so a zero-size or empty button
        // fails before it is clicked.
        assertTrue("the button has a height and a word", move.height > 0 && move.text.isNotBlank())
        move.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = details.parentFragmentManager.findFragmentByTag("rmvalert") as RMVAlertDialogFragment
        // The transfer is confirmed by the alert action that carries the transfer text.
        dialog.requireView().findViewById<LinearLayout>(R.id.action_container).children.map { it as Button }
            .first { it.text.toString() == app.getString(R.string.sparPass_transfer_info_cta) }.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the action runs once the dialog has closed
        // This device's id, computed the same way as in subscribeEarlier.
        val here = com.miravex.rmv30.data.services.AntiFraudService(app).deviceId
        // The move shows on the backend as the pass's deviceId changing to this device.
        waitFor { subscriptionsOnBackend("SPARPASS").getJSONObject(0).optString("deviceId") == here }
        assertEquals(here, subscriptionsOnBackend("SPARPASS").getJSONObject(0).getString("deviceId"))
    }


    /** A Deutschlandticket ordered to start next month offers to withdraw the order from its details: the refund-or-cancel screen opens for it and withdraws it. */
    @Test
    fun aDeutschlandticketStartingLaterIsWithdrawnFromItsDetails() {
        val activity = launch()
        // Set before ordering, so the new subscription starts 20 days (1,728,000,000 ms) from now.
        backend.subscriptionStart = Date(System.currentTimeMillis() + 20L * 86_400_000L)
        orderDTicket(activity)
        waitFor { activity.myTickets().dTickets().isNotEmpty() }
        val list = activity.myTickets().requireView().findViewById<RecyclerView>(R.id.recycler_view_my_tickets)
        val item = activity.myTickets().dTickets().single()
        tap(list, (list.adapter as SharedTicketsAdapter).data.indexOf(item))
        waitFor { activity.destination() == R.id.my_ticket_details }
        val details = activity.current() as MyTicketDetailsFragment
        val cta = details.requireView().findViewById<Button>(R.id.dticket_info_cta)
        // For this later start, the call to action must carry the withdraw text.
        waitFor { cta.isVisible && cta.text.toString() == app.getString(R.string.withdraw_subscription_cta) }
        cta.performClick()
        // The withdraw button leads to the ticket_refund_or_cancel destination.
        waitFor { activity.destination() == R.id.ticket_refund_or_cancel }
        assertEquals(R.id.ticket_refund_or_cancel, activity.destination())
        // The back stack entry's arguments must name the backend's subscription by its id.
        val args = activity.nav().navController.currentBackStackEntry!!.arguments!!
        assertEquals(subscriptionsOnBackend().getJSONObject(0).getLong("id"), args.getLong("subscriptionId"))
        // The screen's button withdraws the order: the backend ends the subscription and the app returns to its details.
        val withdraw = (activity.current()).requireView().findViewById<Button>(R.id.btn_primary_action)
        waitFor { withdraw.text.toString() == app.getString(R.string.withdraw_subscription_cta) }
        withdraw.performClick()
        // The withdrawal reaches the backend from another thread, so its state is polled.
        waitFor { subscriptionsOnBackend().getJSONObject(0).getString("state") == "CANCELED" }
        assertEquals("CANCELED", subscriptionsOnBackend().getJSONObject(0).getString("state"))
        waitFor { activity.destination() == R.id.my_ticket_details }
        assertEquals(R.id.my_ticket_details, activity.destination())
    }

    /**
     * Builds an AppAuth state as a completed refresh-token exchange would leave it, against the
     * configured issuer.
     */
    private fun signedIn(accessToken: String): AuthState {
        val issuer = AppConfig.openIdProviderUriString
        // The endpoints are the issuer URI with /auth and /token appended.
        val configuration = AuthorizationServiceConfiguration(Uri.parse("$issuer/auth"), Uri.parse("$issuer/token"))
        val request = TokenRequest.Builder(configuration, AppConfig.openIdClientId)
            .setGrantType(GrantTypeValues.REFRESH_TOKEN).setRefreshToken("refresh").build()
        // The token expires 3,600,000 ms (one hour) after this call, so it stays valid through a
        // test without a refresh.
        val response = TokenResponse.Builder(request).setTokenType("Bearer").setAccessToken(accessToken)
            .setAccessTokenExpirationTime(System.currentTimeMillis() + 3_600_000).build()
        // update with a null exception records the response in the state, which then holds the
        // access token.
        return AuthState(configuration).apply { update(response, null) }
    }

    private companion object {
        /**
         * The account id used for sign-in, the stored account, every backend query and the direct
         * orders.
         */
        const val ACCOUNT = 42
    }
}
