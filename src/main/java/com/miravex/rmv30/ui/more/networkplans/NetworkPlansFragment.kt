/*
 * Shows network plan groups in a vertical list and opens the network maps screen when a group is
 * tapped. The view model's pages feed the adapter, whose section and row lookup also sets the
 * spacing between group rows. A tap stores the chosen group in the view model before navigating.
 * Scrolling fades in a toolbar shadow, and each resume reports the screen to the tracker.
 */
package com.miravex.rmv30.ui.more.networkplans

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.NetworkPlans
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import dagger.hilt.android.AndroidEntryPoint
import androidx.core.math.MathUtils as MathUtils2
import com.miravex.rmv30.data.services.tracking.TrackingService as Payload
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import javax.inject.Inject

@AndroidEntryPoint
class NetworkPlansFragment : Hilt_NetworkPlansFragment() {

    @Inject
    lateinit var tracker: Payload

    private val viewModel: NetworkPlansViewModel by viewModels()

    private fun onItemSelected(item: NetworkPlans.Group) {
        viewModel.selectGroup(item)
        val direction = NetworkPlansDirections.toNetworkMaps()
        // runCatching drops any navigation failure, such as the IllegalArgumentException
        // NavController throws when the action is not valid from the current destination, for
        // example after a quick second tap.
        runCatching { findNavController().navigate(direction) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_networkplans, container, false)
        view.findViewById<Toolbar>(R.id.toolbar)
            .setNavigationOnClickListener { findNavController().navigateUp() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.networkplans_recycler_view)
        recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val adapter = NetworkPlansAdapter(requireContext(), this::onItemSelected)
        recyclerView.adapter = adapter
        // Adds spacing below the inner rows of group sections
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val offset = parent.getChildAdapterPosition(view)
                // Turns the flat adapter position into a section index and a row index within that
                // section.
                val (section, row) = adapter.getSectionIndexAndItemIndex(offset)
                val rows = adapter.getNumberOfItemsInSection(section)
                // Only rows strictly between the first and last row of a Groups section get
                // spacing: with 5 rows, rows 1 to 3 do.
                if (adapter.getSectionType(section) == NetworkPlansAdapter.SectionType.Groups
                    && row > 0 && row < rows - 1
                ) {
                    outRect.bottom = resources.getDimension(R.dimen.spacing_xxs).toInt()
                }
            }
        })
        // Bound to the view lifecycle, so updates stop once this view is destroyed.
        viewModel.pages.observe(viewLifecycleOwner) { adapter.data = it }
        val toolbarShadow = view.findViewById<View>(R.id.toolbar_shadow)
        // Fades in the toolbar shadow while the list is scrolled
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Alpha reaches 1 after scrolling half the shadow's height: an 8 px shadow divides
                // by 4, so an offset of 2 gives 0.5, and 4 or more gives 1.
                toolbarShadow.alpha = MathUtils2.clamp(
                    recyclerView.computeVerticalScrollOffset().toFloat() /
                            (toolbarShadow.measuredHeight / 2), 0f, 1f
                )
            }
        })
        recyclerView.observeRecyclerView(this, "NetworkPlansFragment")
        setMainActivityOption()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the maps screen reports this screen again.
        tracker.track(TrackingScreen.LINE_NETWORK_PLANS)
    }
}
