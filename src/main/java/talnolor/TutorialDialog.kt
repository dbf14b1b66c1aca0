/*
 * A dialog that walks through a two-page tutorial in a ViewPager2, with a TabLayout serving only
 * as the page indicator. The Context constructor stores the host activity, so the no-argument
 * show() can use its fragment manager. The next button moves forward one page and closes the
 * dialog on the last page. The close icon dismisses at any time, and its content description
 * follows the selected page. View fields are bound in onViewCreated and cleared in onDestroyView.
 */
package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.talnolor.android.R

 class TutorialDialog() : BaseDialogFragment() {
     private var viewPager: ViewPager2? = null
     private var closeIcon: ImageView? = null
     private var nextButton: MaterialButton? = null
     private var tabLayout: TabLayout? = null
     /**
      * Set only by the Context constructor; the no-argument show() throws on the !! if the dialog
      * was made with the empty constructor.
      */
     private var hostActivity: FragmentActivity? = null

     /** The tutorial for [context], a [FragmentActivity], which [show] shows it on (the app menu's tutorial). */
     constructor(context: Context) : this() {
         // The cast throws ClassCastException when the context is not a FragmentActivity.
         hostActivity = context as FragmentActivity
     }

     /** Shows the tutorial on the activity it was made for. */
     fun show() = show(hostActivity!!.supportFragmentManager, null)

     class TutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = 2

        // Each page is a TutorialPageFragment whose only argument is its position under ARG_PAGE.
        override fun createFragment(position: Int): Fragment {
            val fragment = TutorialPageFragment()
            fragment.arguments = Bundle().apply {
                putInt("de.talnolor.rmv.messaging.tutorial.TutorialPageFragment#ARG_PAGE", position)
            }
            return fragment
        }
    }

    /**
     * attachToRoot is true, so the layout goes straight into the container passed by
     * BaseDialogFragment.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?) =
        inflater.inflate(R.layout.haf_rmv_my_alarms_tutorial_dialog, container, true)

    override fun onDestroyView() {
        super.onDestroyView()
        viewPager = null
        closeIcon = null
        nextButton = null
        tabLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(R.id.my_alarms_tutorial_view_pager)
        closeIcon = view.findViewById(R.id.close_dialog_icon)
        nextButton = view.findViewById(R.id.button_next_page)
        tabLayout = view.findViewById(R.id.tab_layout)

        // Clears every side of the base class's content container padding.
        contentContainer?.setPadding(0, 0, 0, 0)

        closeIcon?.setOnClickListener { dismiss() }

        viewPager?.let { viewPager ->
            viewPager.adapter = TutorialPagerAdapter(this)
            tabLayout?.let {
                // autoRefresh is true and the tab configurator is empty, so tabs follow the
                // adapter's page count but get no text or icon.
                TabLayoutMediator(it, viewPager, true) { _, _ -> }.attach()
                it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        // Page 0 gets the route-alarm close text; every other page gets the
                        // connection-alarm close text.
                        closeIcon?.contentDescription = viewPager.context?.getString(when(tab.position) {
                            0 -> R.string.haf_rmv_alt_text_route_alarm_close
                            else -> R.string.haf_rmv_alt_text_connection_alarm_close
                        })
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {}

                    override fun onTabReselected(tab: TabLayout.Tab) {}

                })
            }
        }

        // With 2 pages, the last index is 1: at item 0 the button moves to 1, and at item 1 (equal
        // to 2 - 1) it dismisses. A null adapter always advances.
        nextButton?.setOnClickListener {
            viewPager?.let { viewPager ->
                val adapter = viewPager.adapter
                if (adapter != null && viewPager.currentItem == adapter.itemCount - 1) {
                    dismiss()
                } else {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            }
        }
    }
}
