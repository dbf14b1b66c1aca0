/*
 * Shows the network plan maps of one group, downloading a map on its first tap and opening the
 * downloaded file on a later tap. onCreateView builds the screen: it sets the toolbar's back
 * action and title, binds the adapter's items to viewModel.maps for the view's lifetime, and fades
 * the toolbar shadow as the list scrolls. Taps come back through the adapter into onItemSelected.
 * A failed download opens an alert whose retry button calls onItemSelected again with the same
 * item.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.groupName
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.util.getLanguage
import talnolor.observeInViewLifecycle
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NetworkPlanMapsFragment : Hilt_NetworkPlanMapsFragment() {
    val viewModel: NetworkPlanMapsViewModel by viewModels()
    /**
     * Set only in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var rv: RecyclerView

    private fun onItemSelected(item: NetworkPlanMapsItemViewModel) {
        // The action depends on the item's state; any state other than NotDownloaded or Downloaded
        // falls to else and ignores the tap.
        when (val downloadState = item.state) {
            is NetworkPlanMapsItemViewModel.DownloadState.NotDownloaded -> {
                // The download runs in the fragment's lifecycleScope, so destroying the fragment
                // cancels it.
                lifecycleScope.launch {
                    // The onFailure handlers run in order, so the error dialog is reached only for
                    // failures other than cancellation.
                    runCatching { item.download() }
                        // Cancellation must propagate instead of being reported as a failed download
                        .onFailure { if (it is CancellationException) throw it }
                        .onFailure { showDownloadError(item) }
                }
            }

            is NetworkPlanMapsItemViewModel.DownloadState.Downloaded -> {
                // Any exception thrown while navigating is caught and dropped, so a failed
                // navigation leaves the list on screen.
                runCatching {
                    findNavController().navigate(
                        NetworkPlanMapsDirections.create(
                            item.title,
                            downloadState.file.absolutePath
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    private fun showDownloadError(item: NetworkPlanMapsItemViewModel) {
        RMVAlertDialogFragment.show(parentFragmentManager) {
            imageResId = R.drawable.ic_icon_24_warning_02_new_without_count
            imageHeight = resources.getDimensionPixelSize(R.dimen.spacing_36)
            imageTintList = resources.getColorStateList(R.color.solidBlue_50, null)
            title = getString(R.string.map_download_error_header)
            text = getString(R.string.map_download_error_paragraph)
            addSecondarySmallButton(
                title = getString(R.string.map_download_error_cta),
                icon = R.drawable.ic_icon_24_reload
            ) {
                // The retry goes back through the state check, so it starts a new download only if
                // the item is still NotDownloaded.
                onItemSelected(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_network_maps, container, false)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        toolbar.findViewById<TextView>(R.id.toolbar_title).text =
            viewModel.group?.groupName(requireContext().getLanguage())
        rv = view.findViewById<RecyclerView>(R.id.recycler_view_network_maps).apply {
            layoutManager = LinearLayoutManager(
                this@NetworkPlanMapsFragment.context,
                LinearLayoutManager.VERTICAL,
                false
            )
            val adapter = NetworkPlanMapsAdapter(
                requireContext(),
                lifecycleScope,
                Glide.with(this@NetworkPlanMapsFragment),
                ::onItemSelected
            )
            this.adapter = adapter
            observeRecyclerView(this@NetworkPlanMapsFragment)
            // Each list emitted by viewModel.maps replaces the adapter's items, and only while the
            // view lifecycle is active.
            this@NetworkPlanMapsFragment.observeInViewLifecycle(viewModel.maps, (adapter::items)::set)
        }
        val toolbarShadow = view.findViewById<View>(R.id.toolbar_shadow)
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The divisor uses integer division. With a measured height of 8 px, an offset of 2
            // gives 2 / 4 = 0.5 alpha, and an offset of 6 gives 1.5, which is clamped to 1.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Fade the toolbar shadow in; fully opaque after scrolling half its height
                toolbarShadow.alpha =
                    (recyclerView.computeVerticalScrollOffset().toFloat() / (toolbarShadow.measuredHeight / 2))
                        .coerceIn(0F, 1F)
            }
        })
        setMainActivityOption()
        return view
    }
}
