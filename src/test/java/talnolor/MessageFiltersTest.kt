/*
 * Drives the All messages page through its own widgets rather than through stored filters.
 * openAllMessages launches an onboarded MainActivity, navigates to the page, keeps the page and
 * its activity-scoped message LiveData in page and shown, and checks the unfiltered first list.
 * Each test then acts on bound views: the search row, the filter sheet and its region and date
 * child sheets, or the message dialog. shownHeads polls until the list equals what held() computes
 * with the same filter. openAllMessages must run first, because searchRow, openFilterSheet and
 * shownHeads read the lateinit fields it sets.
 */
package talnolor

import com.miravex.rmv30.offMain
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.RadioGroup
import android.widget.Switch
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import de.talnolor.data.Message
import de.talnolor.hci.server.HciStandInRule
import de.talnolor.hci.server.HimEntry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The "All messages" page's filters as the user sets them: the search field narrows the list to a line, the filter
 * sheet's product switches, its period and its region sheet narrow the server's search once Apply is pressed; a
 * message opened from the list shows its text, whose link opens the linked page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MessageFiltersTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val hci = HciStandInRule()

    @Before
    fun freshInstall() {
        // Pins the device ID to a known value before any app code reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // Clears both preference stores so each test starts from the default filter.
        offMain {
            app.dataStore.edit { it.clear() }
            HimStore.getDataStore(app).edit { it.clear() }
        }
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        // stopKoin clears the global Koin context so the next test's application can start it
        // again.
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls up to 400 times with 25 ms sleeps, about ten seconds, draining the main looper each
     * round; on timeout it returns silently and the caller's assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * Depth-first through child fragment managers, because the page lives inside
     * MessageCenterFragment's pager; returns the first match or null.
     */
    private fun FragmentManager.find(predicate: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments) {
            if (predicate(fragment)) return fragment
            fragment.childFragmentManager.find(predicate)?.let { return it }
        }
        return null
    }

    /**
     * Sorted by ascending priority to match the page's order, and reduced to heads, which is what
     * shownHeads compares.
     */
    private fun held(keep: (HimEntry) -> Boolean = { true }) =
        hci.server.messages.messages.filter(keep).sortedBy { it.priority }.map { it.head }

    /**
     * Set by openAllMessages; reading either field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var page: AllMessagesFragment
    private lateinit var shown: LiveData<MessageLoadState<List<Message>>>

    /** The heads the page shows once its search ended with [expected], or whatever it shows after waiting. */
    private fun shownHeads(expected: List<String>): List<String?>? {
        // Waits for the expected heads as well as SUCCESS, because after a filter change the
        // LiveData can still hold the previous successful list and the status alone would pass too
        // early.
        waitFor { shown.value?.status == MessageLoadState.Status.SUCCESS && shown.value?.value?.map { it.head } == expected }
        return shown.value?.value?.map { it.head }
    }

    /** Opens the Messages tab's "All messages" page and waits for its first list. */
    private fun openAllMessages() {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        // This launch only stores the onboarded flag and is torn down; the next launch uses the
        // same intent.
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
            offMain { it.get().prefs.setOnboarded(true) }
        }.pause().stop().destroy()
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        idle()
        val center = activity.supportFragmentManager.find { it is MessageCenterFragment }!!
        // Index 1 of the pager is the All messages page.
        center.requireView().findViewById<ViewPager2>(de.talnolor.android.R.id.message_center_view_pager).currentItem = 1
        idle()
        page = activity.supportFragmentManager.find { it is AllMessagesFragment } as AllMessagesFragment
        shown = ViewModelProvider(page.requireActivity())[AllMessagesViewModel::class.java].messages
        // Observing forever keeps the LiveData active for the whole test, so later searches still
        // reach shown.
        shown.observeForever { }
        // Fails early if the unfiltered list is wrong, so no filter check is judged against a
        // broken start.
        assertEquals(held(), shownHeads(held()))
    }

    /** The list's search-and-filter row, as the list binds it. */
    private fun searchRow(): MessageListAdapter.SearchFieldViewHolder {
        // A freshly created and bound holder gives the search row's views wired as the adapter
        // wires them, whichever rows the RecyclerView itself has laid out.
        val list = page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.messages_recycler_view)
        val adapter = list.adapter as MessageListAdapter
        // View type 0 is the search-and-filter row; first() fails if the adapter holds none.
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == 0 }
        return adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) } as MessageListAdapter.SearchFieldViewHolder
    }

    /** Taps the row's filter button: the filter sheet opens with the stored filter. */
    private fun openFilterSheet(): MessageFilterBottomSheet {
        searchRow().filterButton!!.performClick()
        idle()
        // single() fails if the click opened no sheet or more than one.
        val sheet = page.childFragmentManager.fragments.filterIsInstance<MessageFilterBottomSheet>().single()
        // The sheet's options and switch views exist only once filterManager is set and the sheet
        // has resumed; tests read both.
        waitFor { sheet.filterManager != null && sheet.isResumed }
        return sheet
    }

    @Test
    fun typingALineInTheSearchFieldListsItsMessages() {
        openAllMessages()

        // The field reports typed text only while it is the input method's target, which Robolectric's keyboard never
        // makes it; the field's two-way binding writes what is typed into the page's search text, as here.
        ViewModelProvider(page.requireActivity())[AllMessagesViewModel::class.java].searchText.value = "42"
        // Checks the binding's other direction: the bound field shows the text set on the view
        // model.
        assertEquals("42", searchRow().searchField!!.text.toString())

        val expected = held { e -> e.lines.any { it.name.contains("42") } }
        // Exactly one server entry has a line whose name contains 42, so this check cannot pass on
        // an unfiltered list.
        assertEquals(1, expected.size)
        assertEquals(expected, shownHeads(expected))
    }

    @Test
    fun theSearchFieldStillFollowsTheSearchTextOnceAnEmptyRowIsBound() {
        openAllMessages()
        val field = searchRow().searchField!!
        val list = page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.messages_recycler_view)
        val adapter = list.adapter as MessageListAdapter
        // Binds a fresh holder of view type 3 at position 0; the field taken earlier must still
        // follow searchText afterwards.
        adapter.bindViewHolder(adapter.createViewHolder(list, 3), 0)

        ViewModelProvider(page.requireActivity())[AllMessagesViewModel::class.java].searchText.value = "42"
        assertEquals("42", field.text.toString())
    }

    @Test
    fun switchingAProductOffInTheFilterSheetDropsItsMessages() {
        openAllMessages()
        val sheet = openFilterSheet()
        val manager = sheet.filterManager!!
        // The product class comes from the single line of entry HIM-B42-FRIEDHOF.
        val busClass = hci.server.messages.messages.first { it.id == "HIM-B42-FRIEDHOF" }.lines.single().productClass
        // Picks the first option whose mask shares a bit with that class; bits is that option's
        // whole mask, so with a line class 32 and an option mask 96, 96 and 32 is nonzero and all
        // of 96 is switched off.
        val index = manager.defaultOptions.indexOfFirst { it.toProductMask().bits and busClass != 0 }
        val bits = manager.defaultOptions[index].toProductMask().bits
        val row = manager.defaultViews[index].findViewById<Switch>(de.talnolor.android.R.id.settings_item_switch)
        assertTrue("the stored filter holds buses", row.isChecked)

        // The click only flips the switch; the filter reaches the search when Apply is pressed.
        row.performClick()
        sheet.requireView().findViewById<android.view.View>(de.talnolor.android.R.id.apply_button).performClick()

        // Keeps entries with at least one line outside the switched-off mask, so a message for a
        // bus and another product stays.
        val expected = held { e -> e.lines.any { it.productClass and bits == 0 } }
        assertTrue(expected.size < held().size)
        assertEquals(expected, shownHeads(expected))

        // Reset turns every product on again, which keeps every message.
        openFilterSheet().requireView().run {
            findViewById<android.view.View>(de.talnolor.android.R.id.reset_message_filter_button).performClick()
            findViewById<android.view.View>(de.talnolor.android.R.id.apply_button).performClick()
        }
        assertEquals(held(), shownHeads(held()))
    }

    @Test
    fun pickingARegionInTheRegionSheetListsThatRegionsMessages() {
        openAllMessages()
        val sheet = openFilterSheet()

        sheet.regionFilterButton!!.performClick()
        idle()
        val regions = sheet.childFragmentManager.fragments.filterIsInstance<RegionsBottomSheetFragment>().single()
        val group = regions.requireView().findViewById<RadioGroup>(de.talnolor.android.R.id.radio_group)
        (0 until group.childCount).map { group.getChildAt(it) }.first { it.tag == 2 }.performClick()
        idle()
        sheet.requireView().findViewById<android.view.View>(de.talnolor.android.R.id.apply_button).performClick()

        val expected = held { 2 in it.regions }
        assertEquals(expected, shownHeads(expected))
    }

    @Test
    fun pickingTodayAsThePeriodListsTheMessagesOfTheWholeDay() {
        openAllMessages()
        val sheet = openFilterSheet()

        sheet.timePeriodFilterButton!!.performClick()
        idle()
        val picker = sheet.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        // Tapping today twice picks it as the period's first and last day; the picker keeps its days as UTC midnights.
        val today = java.time.LocalDate.now()
        // dateSelector is a private field of MaterialDatePicker, so it is opened through
        // reflection before it is read.
        val selector = MaterialDatePicker::class.java.getDeclaredField("dateSelector").apply { isAccessible = true }.get(picker) as DateSelector<*>
        // Epoch milliseconds of today's midnight in UTC, the form the existing comment says the
        // picker keeps its days in.
        repeat(2) { selector.select(today.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli()) }
        // Confirming passes the range back to the filter sheet; the page's list changes only after
        // Apply.
        picker.requireView().findViewById<android.view.View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
        sheet.requireView().findViewById<android.view.View>(de.talnolor.android.R.id.apply_button).performClick()

        // Keeps entries that overlap today from 00:00 to 23:59 local time; the check below ensures
        // the period drops something.
        val expected = held { it.overlaps(today.atStartOfDay(), today.atTime(23, 59)) }
        assertTrue(expected.size < held().size)
        assertEquals(expected, shownHeads(expected))
    }

    @Test
    fun aMessagesLinkOpensTheLinkedPage() {
        openAllMessages()
        val list = page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.messages_recycler_view)
        val adapter = list.adapter as MessageListAdapter
        // Finds the row by the server entry's id rather than by position; ?. allows items without
        // a message.
        val position = (0 until adapter.itemCount).first { adapter.items[it]?.id == "HIM-T1-MARKT" }
        // View type 2 is a message row; its content view opens the dialog when clicked.
        val row = adapter.createViewHolder(list, 2).also { adapter.bindViewHolder(it, position) } as MessageListAdapter.HimMessageViewHolder
        row.content!!.performClick()
        idle()

        val dialog = page.childFragmentManager.findFragmentByTag("RmvHimMessageOverlay") as MessageDialogFragment
        val text = dialog.requireView().findViewById<android.widget.TextView>(de.talnolor.android.R.id.rmv_him_message_text)
        // single() requires exactly one URLSpan in the rendered text.
        val link = (text.text as android.text.Spanned).let { it.getSpans(0, it.length, android.text.style.URLSpan::class.java) }.single()
        assertTrue(text.text.toString().endsWith("Mehr zu den Bauarbeiten"))
        // URLSpan.onClick starts an ACTION_VIEW intent for its URL from the view's context.
        link.onClick(text)

        // Depending on which context starts the intent, Robolectric records it on the activity or
        // on the application, so both are checked.
        val opened = shadowOf(page.requireActivity()).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(de.talnolor.hci.server.T1_WORKS_URL, opened.dataString)
    }
}
