/*
 * Shows the legal notice screen as a list built from the legal_notice_menu resource, where tapping
 * a row opens either the terms list or a web view. onCreateView inflates that menu into a Menu,
 * and LegalNoticeMenuAdapter renders one row per item and sends clicks back to handleMenuItem.
 * handleMenuItem takes the web view content from string resources or, for the imprint, from the
 * repository, and then navigates. Scrolling fades in the toolbar shadow, and each resume reports
 * the LEGAL screen to the tracker.
 */
package com.miravex.rmv30.ui.more.legalnotice

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.miravex.rmv30.MainNavDirections
import com.miravex.rmv30.R
import com.miravex.rmv30.data.models.tracking.TrackingScreen
import dagger.hilt.android.AndroidEntryPoint
import com.miravex.rmv30.data.repositories.MoreRepository as InfoboxProvider
import com.miravex.rmv30.data.services.tracking.TrackingService as Payload
import talnolor.ToastNotification
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LegalNoticeFragment : Hilt_LegalNoticeFragment() {

    /**
     * Loads the imprint content shown when the imprint row is tapped.
     */
    @Inject
    lateinit var repository: InfoboxProvider

    @Inject
    lateinit var tracker: Payload

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_legal_notice, container, false).also {
        val ctx = requireContext()
        val toolbar: Toolbar = it.findViewById(R.id.toolbar_legal_notice)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        // The PopupMenu only provides a Menu and its inflater, so the menu resource alone decides
        // which rows appear and in what order.
        val popupMenu = PopupMenu(ctx, null)
        val menu = popupMenu.menu
        popupMenu.menuInflater.inflate(R.menu.legal_notice_menu, menu)

        val recyclerView: RecyclerView = it.findViewById(R.id.rv_legal_notice)
        // The adapter keeps this fragment so that row clicks can reach handleMenuItem.
        recyclerView.adapter = LegalNoticeMenuAdapter(menu, this)

        recyclerView.observeRecyclerView(this)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Example: with 3 items, positions 0 and 1 get the spacing_xxs bottom offset and
                // position 2 gets none.
                val itemCount = parent.adapter!!.itemCount

                // Apply bottom margin for all items except the last one
                if (position < itemCount - 1) {
                    val spaceInBetween = resources.getDimension(R.dimen.spacing_xxs).toInt()
                    outRect.bottom = spaceInBetween
                }
            }
        })

        val toolbarShadowView: View = it.findViewById(R.id.toolbar_shadow)

        recyclerView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateToolbarShadow(recyclerView, toolbarShadowView, view, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        recyclerView.observeRecyclerView(this, "LegalNoticeFragment")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the web view or the terms list logs LEGAL
        // again.
        setMainActivityOption()
        tracker.track(TrackingScreen.LEGAL)
    }

    class LegalNoticeIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.img_icon)
        val titleView: TextView = view.findViewById(R.id.txtView_title)
    }

    private class LegalNoticeMenuAdapter(
        private val menu: Menu,
        private val fragment: LegalNoticeFragment,
    ) : RecyclerView.Adapter<LegalNoticeIconViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalNoticeIconViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_legal_notice_icon_item, parent, false)
            return LegalNoticeIconViewHolder(view)
        }

        override fun getItemCount(): Int = menu.size()

        override fun onBindViewHolder(holder: LegalNoticeIconViewHolder, position: Int) {
            val menuItem = menu.getItem(position)
            holder.iconView.setImageDrawable(menuItem.icon)
            holder.titleView.text = menuItem.title

            // The listener captures the MenuItem bound at this position, so a recycled holder gets
            // a new listener each time it is bound.
            holder.itemView.setOnClickListener {
                fragment.handleMenuItem(menuItem)
            }
        }
    }

    /**
     * The coroutine runs in lifecycleScope, so an imprint load in progress is cancelled with the
     * fragment's lifecycle. Each menu id needs a branch here, because an unknown id throws
     * NotImplementedError.
     */
    fun handleMenuItem(item: MenuItem) = lifecycleScope.launch {
        if (item.itemId == R.id.t_s_conditions) {
            // runCatching discards navigation exceptions, and the return keeps this item out of
            // the URL lookup below.
            runCatching { findNavController().navigate(LegalNoticeDirections.toTosList()) }
            return@launch
        }

        val url = when (item.itemId) {
            R.id.privacy_policy -> getString(R.string.privacy_policy_url)
            R.id.access_rights -> getString(R.string.access_rights_url)
            R.id.use_instruct -> getString(R.string.use_instruct_url)
            R.id.declaration_on_accessibility -> getString(R.string.declaration_on_accessibility_url)
            R.id.imprint -> {
                // On success, the loaded imprint becomes the urlOrData passed to the web view, in
                // place of a string resource.
                val result = runCatching { repository.loadImprint() }
                if (result.isSuccess) {
                    tracker.track(TrackingScreen.IMPRINT)
                }
                result.getOrElse {
                    // Cancellation is rethrown so the coroutine stops instead of showing an error
                    // toast.
                    if (it is CancellationException) throw it
                    // The view can be null if it was destroyed during the load, and then no error
                    // is shown.
                    view?.let { view -> ToastNotification.showError(view, it) }
                    return@launch
                }
            }
            else -> throw NotImplementedError("programmer error")
        }

        runCatching {
            findNavController().navigate(
                MainNavDirections.toWebViewFragment(
                    title = item.title.toString(),
                    urlOrData = url,
                ),
            )
            // If navigate throws, this call is skipped.
            setMainActivityOption()
        }
    }

    companion object {
        /**
         * Example: a shadow view 8 px tall gives a divisor of 4 by integer division. A scroll
         * offset of 2 then gives alpha 0.5, and any offset of 4 or more is capped at 1.
         */
        private fun updateToolbarShadow(
            recyclerView: RecyclerView,
            toolbarShadowView: View,
            view: View,
            scrollX: Int,
            scrollY: Int,
            oldScrollX: Int,
            oldScrollY: Int,
        ) {
            // Calculate the normalized shadow progress
            val shadowProgress = (recyclerView.computeVerticalScrollOffset()
                .toFloat() / (toolbarShadowView.measuredHeight / 2)).coerceIn(0f, 1f)

            // Set the calculated alpha to the shadow view to show the shadow correctly.
            toolbarShadowView.alpha = shadowProgress
        }
    }
}
