package talnolor

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.miravex.rmv30.RMVApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import com.miravex.rmv30.settleDataStores
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Store-review throttling: after a successful alarm set-up the alarm sheet counts it and calls
 * TalnolorUiUtils.maybeShowStoreReview; the Play review service is asked only when the policy's rule says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RMVApplication::class)
class StoreReviewPolicyTest {

    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /** The library's storage outlives a test in this process: each starts and ends with no counts and no block. */
    @Before
    @After
    fun freshCounters() {
        listOf("review_blocked_until", "inline_alarm_setup_count", "overlay_alarm_setup_count")
            .forEach { StoreReviewPolicy.getInstance().putValue(it, null) }
    }

    /** RMVApplication starts the live-navigation SDK's Koin once per test. */
    @After
    fun stopLiveNavigation() {
        settleDataStores()
        stopKoin()
    }

    private fun fragment(): Fragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** What the alarm sheet does on a successful set-up (ConnectionDetailsAlarmSheet.onSetAlarmResult). */
    private fun alarmSetUp(fragment: Fragment) {
        val reviewPolicy = StoreReviewPolicy.getInstance()
        StoreReviewPolicy.incrementAndCommit(reviewPolicy.preferences, "inline_alarm_setup_count")
        StoreReviewPolicy.incrementAndCommit(reviewPolicy.preferences, "overlay_alarm_setup_count")
        TalnolorUiUtils.maybeShowStoreReview(fragment)
    }

    /** How often the Play review library was asked for the review flow (it logs each request under "PlayCore"). */
    private fun reviewRequests(): Int {
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }
    }

    @Test
    fun asksForAReviewOnlyFromTheThirdAlarmSetUp() {
        val fragment = fragment()
        alarmSetUp(fragment)
        alarmSetUp(fragment)
        assertEquals(0, reviewRequests())

        alarmSetUp(fragment)
        assertEquals(1, reviewRequests())
    }

    @Test
    fun closingThePromptBlocksReviewsForAPeriod() {
        val fragment = fragment()
        StoreReviewPolicy.getInstance().recordAction(StoreReviewPolicy.getInstance().dismissAction)
        repeat(4) { alarmSetUp(fragment) }
        assertEquals(0, reviewRequests())
    }
}
