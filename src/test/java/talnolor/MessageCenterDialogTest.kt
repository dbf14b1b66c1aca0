package talnolor

import com.miravex.rmv30.offMain
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.R
import com.miravex.rmv30.RMVApplication
import de.talnolor.data.Location
import de.talnolor.data.Message
import de.talnolor.data.request.him.TalnolorHimRequestParams
import de.talnolor.hci.server.HciStandInRule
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
 * The Messages tab's "All messages" page lists the disruption messages the journey-planner server (its stand-in) holds;
 * tapping one opens it in the message dialog, which shows its title. MessageDialogFragment passes the message as JSON
 * (Message.serializer(), the reflective serializer of com/zalririx/sdk/internal/ReflectiveJson.kt), so the title is
 * there only when the class's body properties (head, lead, text, ...) read back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class MessageCenterDialogTest {
    private val app get() = ApplicationProvider.getApplicationContext<RMVApplication>()

    @get:Rule
    val hci = HciStandInRule()

    @Before
    fun freshInstall() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        offMain {
            app.dataStore.edit { it.clear() }
            HimStore.getDataStore(app).edit { it.clear() }
        }
    }

    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main thread until [done], while the answers arrive on other threads. */
    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun launchOnboarded(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).setClassName(app, MainActivity::class.java.name)
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also {
            offMain { it.get().prefs.setOnboarded(true) }
        }.pause().stop().destroy()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun FragmentManager.find(predicate: (Fragment) -> Boolean): Fragment? {
        for (fragment in fragments) {
            if (predicate(fragment)) return fragment
            fragment.childFragmentManager.find(predicate)?.let { return it }
        }
        return null
    }

    /** The server's messages that [keep] accepts, in the order it answers them. */
    private fun held(keep: (de.talnolor.hci.server.HimEntry) -> Boolean = { true }) =
        hci.server.messages.messages.filter(keep).sortedBy { it.priority }.map { it.head }

    /** The page's messages once a search ended. */
    private fun LiveData<MessageLoadState<List<Message>>>.loaded(): MessageLoadState<List<Message>> {
        observeForever { }
        waitFor { value?.status == MessageLoadState.Status.SUCCESS || value?.status == MessageLoadState.Status.ERROR }
        return value!!
    }

    @Test
    fun tappingAMessageOpensItInTheMessageDialog() {
        val activity = launchOnboarded()
        activity.findViewById<BottomNavigationView>(R.id.nav_view)!!.selectedItemId = R.id.navigation_message
        idle()
        val center = activity.supportFragmentManager.find { it is MessageCenterFragment }!!
        center.requireView().findViewById<ViewPager2>(de.talnolor.android.R.id.message_center_view_pager).currentItem = 1
        idle()
        val page = activity.supportFragmentManager.find { it is AllMessagesFragment }!!
        ViewModelProvider(page.requireActivity())[AllMessagesViewModel::class.java].messages.loaded()
        val list = page.requireView().findViewById<RecyclerView>(de.talnolor.android.R.id.messages_recycler_view)
        val adapter = list.adapter as MessageListAdapter
        waitFor { (0 until adapter.itemCount).any { adapter.getItemViewType(it) == 2 } }

        // The first disruption message's row, as the list binds it; its text opens the message.
        val position = (0 until adapter.itemCount).first { adapter.getItemViewType(it) == 2 && !adapter.items[it].text.isNullOrEmpty() }
        val row = adapter.createViewHolder(list, 2).also { adapter.bindViewHolder(it, position) } as MessageListAdapter.HimMessageViewHolder
        row.content!!.performClick()
        idle()

        val dialog = page.childFragmentManager.findFragmentByTag("RmvHimMessageOverlay") as MessageDialogFragment
        val title = dialog.requireView().findViewById<android.widget.TextView>(de.talnolor.android.R.id.rmv_him_message_title)
        assertEquals(adapter.items[position].head, title.text.toString())
        // The dialog's window stands in the middle of the screen and dims the page behind it.
        val window = dialog.requireDialog().window!!.attributes
        assertTrue(window.gravity == android.view.Gravity.CENTER && window.flags and android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0 && window.dimAmount > 0)
    }

}
