/*
 * Drives MainActivity under Robolectric through the Trip tab's location search. Each test launches
 * an onboarded activity, selects the sheet's locations tab, taps its field to reach
 * RmvLocationSearchFragment and types a query. It then runs the main looper until the suggestion
 * list, filled from the HciStandInRule server's answers, shows the expected rows. KeyboardTarget's
 * companion field is static state shared by all tests: freshInstall resets it, and the search
 * helper reads it to prove which field asked for the keyboard. Setup clears the DataStore and
 * rebinds the location history to the current application; teardown settles the DataStores before
 * stopping Koin.
 */
package talnolor

import com.miravex.rmv30.offMain
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.hci.server.HciNetwork
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.rmv.locationsearch.RmvLocationSearchFragment
import java.time.Duration
import de.talnolor.rmv.locationsearch.RmvLocationRefinementFragment
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import de.talnolor.rmv.planner.PlannerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

/**
 * The Trip tab's location search ([RmvLocationSearchFragment]), opened from the search field of the sheet's locations
 * tab, asking the journey-planner stand-in for matching stops and addresses.
 *
 * The search field hands typed text on only while it is the input method's target (`TextView.isInputMethodTarget`,
 * i.e. `InputMethodManager.isActive(view)`); Robolectric's input method manager answers false for every view.
 * [KeyboardTarget] answers as a device does: the focused text editor is the one the keyboard serves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class, shadows = [TripTabSearchTest.KeyboardTarget::class])
class TripTabSearchTest {
    /**
     * Tests read this rule's server for the requests it received and, in one test, register their
     * own LocMatch answer on it.
     */
    @get:Rule
    val hci = HciStandInRule()

    /**
     * Getters rather than stored values, so each access picks up the application and main looper
     * of the test that is running now.
     */
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Implements(InputMethodManager::class)
    class KeyboardTarget : ShadowInputMethodManager() {
        // True only for a view that is focused and also reports itself a text editor, so a focused
        // button never counts as the keyboard's target.
        @Implementation
        override fun isActive(view: View): Boolean = view.isFocused && view.onCheckIsTextEditor()

        // Keeps the superclass's result and behaviour; only records the view afterwards so tests
        // can compare it by identity.
        @Implementation
        override fun showSoftInput(view: View, flags: Int): Boolean = super.showSoftInput(view, flags).also { shownFor = view }

        // Being static, the recorded view outlives each shadow instance and each test, so
        // freshInstall must clear it or an earlier test's field could linger there.
        companion object {
            /** The view the app last asked the keyboard to show for. */
            var shownFor: View? = null
        }
    }

    /** This application's location history, held for the whole test: the view models' factory keeps an earlier test's application, whose history may hold stops. */
    private lateinit var history: LocationHistoryRepository

    @Before
    fun freshInstall() {
        // Gives every test the same ANDROID_ID before the activity is launched.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clearing the preferences drops the onboarding flag and other settings left by an earlier
        // test; launchOnboarded sets onboarding again.
        offMain { app.dataStore.edit { it.clear() } }
        // Without dropping the cached instance, getInstance would return the repository bound to
        // an earlier test's application.
        LocationHistoryRepository.instanceRef = null
        history = LocationHistoryRepository.getInstance(app)
        KeyboardTarget.shownFor = null
    }

    @After
    fun stopLiveNavigation() {
        // DataStores are settled before Koin stops; stopping Koin lets the next test's application
        // start its own context.
        settleDataStores()
        stopKoin()
        // the location history of this test's application stays with it
        LocationHistoryRepository.instanceRef = null
    }

    /** Opens the search from the field of the sheet's locations tab and types [text] into it. */
    private fun search(activity: MainActivity, text: String): RmvLocationSearchFragment {
        // findOf also searches child fragment managers, so the map fragment is found even when
        // nested.
        val map = activity.supportFragmentManager.findOf(MapFragment::class.java)!!
        // Tab index 1 is the sheet's locations tab; selecting it attaches LocationSearchFragment.
        map.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        // The second of looper time lets the tab's fragment attach and lay out, or the !! on the
        // next lookup would fail.
        mainLooper.idleFor(Duration.ofSeconds(1))
        val input = activity.supportFragmentManager.findOf(LocationSearchFragment::class.java)!!.requireView()
            .findViewById<View>(R.id.planner_location_input)
        // isTappable needs the view shown and at least 16dp on its shorter side; the cast also
        // requires the field to be a TextView.
        assertTrue("the search field shows its hint", input.isTappable() && (input as TextView).hint.isNotEmpty())
        input.performClick()
        // The search fragment arrives through a fragment transaction, so the test waits until it
        // has a view instead of looking it up at once.
        idleUntil { activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java)?.view != null }
        val search = activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java)!!
        // Gives the search fragment time to focus its field and ask for the keyboard before that
        // is checked.
        mainLooper.idleFor(Duration.ofSeconds(1))
        val field = search.requireView().findViewById<EditText>(R.id.location_search_input)
        // Both conditions are needed: isFocused alone could hold without a keyboard request, and
        // shownFor alone could point to another field.
        assertTrue("the search field has the focus and the keyboard", field.isFocused && KeyboardTarget.shownFor === field)
        // KeyboardTarget makes this focused editor the input method's target, so the text reaches
        // the search.
        field.setText(text)
        return search
    }

    @Test
    fun typingANameListsTheMatchingStops() {
        val search = search(launchOnboarded(app).get(), "Markt")
        val list = search.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Lindenau Marktplatz" in list.texts() }

        assertTrue(list.texts().toString(), "Lindenau Marktplatz" in list.texts())
        // "Markt" must match the Marktplatz but not the Rathaus, so the list is filtered, not
        // merely filled.
        assertTrue(list.texts().toString(), "Lindenau Rathaus" !in list.texts())
        // A found stop is no favourite: its row offers no edit or delete.
        val row = list.rowWith("Lindenau Marktplatz")
        // isShown is false when the view or any ancestor is hidden; both ids must exist in the row
        // layout for findViewById to return a view.
        assertTrue(listOf(R.id.edit_button, R.id.button_delete).none { row.findViewById<View>(it).isShown })
    }

    /** Choosing a found stop closes the search and the planner shows it. */
    @Test
    fun choosingAFoundStopClosesTheSearchWithIt() {
        val activity = launchOnboarded(app).get()
        val list = search(activity, "Markt").requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Lindenau Marktplatz" in list.texts() }

        list.rowWith("Lindenau Marktplatz").performClick()
        // Waits for the search fragment to be removed, since its closing runs through the looper.
        idleUntil { activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java) == null }

        assertEquals(null, activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java))
        val planner = activity.supportFragmentManager.findOf(PlannerFragment::class.java)!!
        val texts = planner.requireView().viewsOf(TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), "Lindenau Marktplatz" in texts)
    }

    /** Four places chosen one after the other (3.5): the sheet's locations tab lists each of them, newest first. */
    @Test
    fun theLocationsTabListsEveryChosenPlace() {
        val activity = launchOnboarded(app).get()
        val names = listOf("Marktplatz", "Rathaus", "Schwimmbad", "Nordpark").map { "Lindenau $it" }
        // Each round searches the full name, chooses it, waits for the search to close and then
        // leaves the planner.
        for (name in names) {
            val list = search(activity, name).requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
            idleUntil { name in list.texts() }
            list.rowWith(name).performClick()
            idleUntil { activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java) == null }
            // Back closes the planner the choice opened, so the next round's search starts from
            // the map again.
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { activity.supportFragmentManager.findOf(PlannerFragment::class.java) == null }
        }

        // Reselecting the locations tab shows the history list after the last planner has closed.
        activity.supportFragmentManager.findOf(MapFragment::class.java)!!.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        val tab = activity.supportFragmentManager.findOf(LocationSearchFragment::class.java)!!.requireView()
            .findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { names.all { it in tab.texts() } }
        // The filter keeps only the chosen names in screen order; reversed, the expected order is
        // Nordpark, Schwimmbad, Rathaus, Marktplatz, newest first.
        assertEquals(names.reversed(), tab.texts().filter { it in names })
    }

    /** Back on the search closes it, also after a visit to another tab: the app stays in front, on the map. */
    @Test
    fun backClosesTheSearchAfterAnotherTabWasVisited() {
        val activity = launchOnboarded(app).get()
        val tabs = activity.findViewById<BottomNavigationView>(com.miravex.rmv30.R.id.nav_view)!!
        // Visiting the ticket tab and then the information tab first puts other destinations
        // behind the map before the search opens.
        tabs.selectedItemId = com.miravex.rmv30.R.id.navigation_ticket
        mainLooper.idleFor(Duration.ofSeconds(1))
        tabs.selectedItemId = com.miravex.rmv30.R.id.navigation_information
        mainLooper.idleFor(Duration.ofSeconds(1))
        search(activity, "Markt")

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java) == null }

        assertEquals(null, activity.supportFragmentManager.findOf(RmvLocationSearchFragment::class.java))
        // Back must be consumed by closing the search; had it reached the activity's default
        // handling, Robolectric would record the task as moved to back.
        assertFalse("the app stays in front", shadowOf(activity).isTaskMovedToBack)
        assertTrue(activity.supportFragmentManager.findOf(MapFragment::class.java)!!.requireView().isShown)
    }

    @Test
    fun anAmbiguousStreetIsRefinedByItsHouseNumber() {
        val activity = launchOnboarded(app).get()
        val search = search(activity, "Berger")
        val list = search.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Berger Straße" in list.texts() }

        // Choosing the bare street does not close the search; it opens a refinement step that asks
        // for a house number.
        list.rowWith("Berger Straße").performClick()
        idleUntil { activity.supportFragmentManager.findOf(RmvLocationRefinementFragment::class.java)?.view != null }
        val refinement = activity.supportFragmentManager.findOf(RmvLocationRefinementFragment::class.java)!!
        mainLooper.idleFor(Duration.ofSeconds(1))
        val houseNumber = refinement.requireView().findViewById<EditText>(R.id.housenumber_search_input)
        // The same identity check as in search: the house-number field holds the focus and is the
        // last view the keyboard was shown for.
        assertTrue("the house-number field has the focus and the keyboard", houseNumber.isFocused && KeyboardTarget.shownFor === houseNumber)
        houseNumber.setText("12")
        val refined = refinement.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Berger Straße 12, Lindenau" in refined.texts() }
        assertTrue(refined.texts().toString(), "Berger Straße 12, Lindenau" in refined.texts())

        val back = refinement.requireView().findViewById<View>(R.id.button_back).onScreen()
        val name = refinement.requireView().findViewById<TextView>(R.id.text_location_name)
        val cross = refinement.requireView().findViewById<View>(R.id.button_search_field_action).onScreen()
        val field = houseNumber.onScreen()
        assertEquals("Berger Straße", name.text.toString())
        // Compares screen coordinates: Back's right edge may not pass the name's left edge, and
        // the lower of their two bottoms may not reach below the field's top.
        assertTrue("Back and the name side by side above the field", back.right <= name.onScreen().left && maxOf(back.bottom, name.onScreen().bottom) <= field.top)
        // For example, a field spanning y 200 to 248 with a cross centred at y 224 passes, because
        // 224 lies in 200..248.
        assertTrue("the field and its cross on one row", field.right <= cross.left && cross.centerY() in field.top..field.bottom)
        assertTrue("both above the list", maxOf(field.bottom, cross.bottom) <= refined.onScreen().top)
    }

    /** A house number that still names several places opens a further step for that address. */
    @Test
    fun aStillAmbiguousHouseNumberIsRefinedInAFurtherStep() {
        val activity = launchOnboarded(app).get()
        val list = search(activity, "Berger").requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        idleUntil { "Berger Straße" in list.texts() }
        list.rowWith("Berger Straße").performClick()
        idleUntil { activity.supportFragmentManager.findOf(RmvLocationRefinementFragment::class.java)?.view != null }
        val refinement = activity.supportFragmentManager.findOf(RmvLocationRefinementFragment::class.java)!!
        mainLooper.idleFor(Duration.ofSeconds(1))
        // The journey planner answers with the numbered address, itself still to refine (state M).
        val street = hci.server.network.streets.first { it.name == "Berger Straße" }
        // Registered only after the first answers arrived, so the "Berger" search got the server's
        // usual answer; this handler answers the LocMatch requests that follow.
        hci.server.register("LocMatch") { _, common ->
            val address = JsonObject(common.address(HciNetwork.Address(street, "12")) + ("state" to JsonPrimitive("M")))
            buildJsonObject { put("match", buildJsonObject { put("field", "S"); put("locL", JsonArray(listOf(address))) }) }
        }
        refinement.requireView().findViewById<EditText>(R.id.housenumber_search_input).setText("12")
        refinement.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view).rowWith("Berger Straße 12, Lindenau").performClick()

        // The first refinement is excluded by identity, and a fragment counts only once its view
        // exists, so the wait ends when the next step is laid out.
        fun nextStep() = allFragments(activity.supportFragmentManager)
            .filterIsInstance<RmvLocationRefinementFragment>().firstOrNull { it !== refinement && it.view != null }
        idleUntil { nextStep() != null }
        // The next step is titled with the address that was chosen, not with the bare street.
        assertEquals("Berger Straße 12, Lindenau", nextStep()!!.requireView().findViewById<TextView>(R.id.text_location_name).text.toString())
    }

    @Test
    fun anUnmatchedNameShowsAnEmptyListWithoutError() {
        val search = search(launchOnboarded(app).get(), "Xyzzy")
        val list = search.requireView().findViewById<RecyclerView>(R.id.suggestion_recycler_view)
        // The search has asked the journey planner and, its answer in, no longer shows the loading spinner.
        idleUntil { hci.server.requests.any { "Xyzzy" in it.toString() } && !search.requireView().findViewById<View>(R.id.loading_spinner).isShown }

        // The other tests' stop names all begin with Lindenau, so this check would catch any of
        // them leaking into an unmatched search.
        assertTrue(list.texts().toString(), list.texts().none { it.startsWith("Lindenau") })
        assertEquals(View.VISIBLE, list.visibility)
        // A visible list with the error container gone tells an empty result apart from a failed
        // request.
        assertEquals(View.GONE, search.requireView().findViewById<View>(R.id.search_suggestion_error_state_container).visibility)
    }
}
