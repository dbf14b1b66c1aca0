package talnolor

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.miravex.rmv30.RMVApplication
import de.talnolor.android.R
import de.talnolor.app.debug.DebugInfoActivity
import de.talnolor.app.debug.LogDetailsActivity
import org.junit.After
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The debug info screen (opened from the map settings with the developer PIN): its library versions page, and the
 * request page of a logged request's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class LibraryVersionsFragmentTest {

    /** RMVApplication starts the live-navigation SDK's Koin once per test. */
    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    @Test
    fun theLibraryVersionsPageListsKotlinsVersion() {
        val activity = Robolectric.buildActivity(DebugInfoActivity::class.java).setup().visible().get()
        activity.findViewById<ViewPager2>(R.id.pager_debug_info).setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()

        val page = activity.supportFragmentManager.fragments.filterIsInstance<LibraryVersionsFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.list_versions)
        assertTrue(list.adapter is LibraryVersionsAdapter)
        val rows = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        assertTrue(rows.toString(), rows.any { it.startsWith("Kotlin") && it.endsWith(KotlinVersion.CURRENT.toString()) })
    }

    @Test
    fun theRequestPageShowsTheLoggedMethodAndUrl() {
        val activity = Robolectric.buildActivity(LogDetailsActivity::class.java).setup().visible().get()
        ViewModelProvider(activity)[RequestLogViewModel::class.java].apply {
            requestHeadersLiveData.value = "Accept->*/*"
            responseHeadersLiveData.value = "Server->stand-in"
            httpMethodLiveData.value = "POST"
            urlLiveData.value = "https://example.org/gate"
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("POST", activity.findViewById<TextView>(R.id.text_log_request_httpmethod).text.toString())
        assertEquals("https://example.org/gate", activity.findViewById<TextView>(R.id.text_log_request_url).text.toString())
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
