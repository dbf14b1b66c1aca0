package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * The debug info screen's pager, which the map settings open with the developer PIN, and its tracking page. The other
 * pages are in DebugInfoPageParts.kt.
 */

/** The debug info screen's pages, in the order of DebugInfoActivity's tab titles. */
class DebugInfoPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> RequestLogListFragment()
        1 -> RuntimeInfoFragment()
        2 -> BuildInfoFragment()
        3 -> LibraryVersionsFragment()
        else -> RecyclerTrackingFragment()
    }
}

/** The tracking events stored on this device. */
class RecyclerTrackingFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val events = TitledItem(getString(R.string.haf_debuginfo_tracking))
        val root = TreeAdapter.TreeNode().apply { addChild(events) }
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { TrackingDebugLoader(this@RecyclerTrackingFragment, events).load() }
        return listView(DebugInfoAdapter().apply { setRoot(root) })
    }
}

