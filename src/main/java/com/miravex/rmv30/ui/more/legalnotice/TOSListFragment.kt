/*
 * Shows the terms-of-service list reached from the legal notice screen, with one row per item of
 * the tos_list menu resource. Tapping a row opens the matching terms URL in the web view.
 * onCreateView inflates the menu and attaches TOSListMenuAdapter, which routes clicks to
 * handleMenuItem. The layout, row spacing and toolbar shadow fading follow the legal notice
 * screen, and each resume also reports TrackingScreen.LEGAL.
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
import talnolor.observeRecyclerView
import talnolor.setMainActivityOption
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TOSListFragment : Hilt_TOSListFragment() {

    @Inject
    lateinit var repository: InfoboxProvider

    @Inject
    lateinit var tracker: Payload

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_tos_list, container, false).also {
        val ctx = requireContext()
        val toolbar: Toolbar = it.findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // This PopupMenu is used only as a holder for the inflated tos_list items. Adding an item
        // there adds a row and needs a matching branch in handleMenuItem.
        val popupMenu = PopupMenu(ctx, null)
        val menu = popupMenu.menu
        popupMenu.menuInflater.inflate(R.menu.tos_list, menu)

        val recyclerView: RecyclerView = it.findViewById(R.id.recycler_view)
        recyclerView.adapter = TOSListMenuAdapter(menu, this)

        recyclerView.observeRecyclerView(this)

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                // Only the last row gets no bottom spacing. For example, with 2 items, position 0
                // is spaced and position 1 is not.
                val itemCount = parent.adapter!!.itemCount

                // Apply bottom margin for all items except the last one
                if (position < itemCount - 1) {
                    val spaceInBetween = resources.getDimension(R.dimen.spacing_xxs).toInt()
                    outRect.bottom = spaceInBetween
                }
            }
        })

        val toolbarShadowView: View = it.findViewById(R.id.toolbar_shadow)

        // On each scroll, the shadow alpha is recomputed from the list's current vertical offset.
        recyclerView.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            updateToolbarShadow(recyclerView, toolbarShadowView, view, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        recyclerView.observeRecyclerView(this, "TOSListFragment")
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including on return from the web view.
        setMainActivityOption()
        tracker.track(TrackingScreen.LEGAL)
    }

    class TOSListIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.img_icon)
        val titleView: TextView = view.findViewById(R.id.txtView_title)
    }

    private class TOSListMenuAdapter(
        private val menu: Menu,
        private val fragment: TOSListFragment,
    ) : RecyclerView.Adapter<TOSListIconViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TOSListIconViewHolder {
            // Rows reuse the legal notice row layout, which provides the ids img_icon and
            // txtView_title.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_legal_notice_icon_item, parent, false)
            return TOSListIconViewHolder(view)
        }

        override fun getItemCount(): Int = menu.size()

        override fun onBindViewHolder(holder: TOSListIconViewHolder, position: Int) {
            val menuItem = menu.getItem(position)
            holder.iconView.setImageDrawable(menuItem.icon)
            holder.titleView.text = menuItem.title

            // The click is bound to the MenuItem at this position and is replaced whenever the
            // holder is rebound.
            holder.itemView.setOnClickListener {
                fragment.handleMenuItem(menuItem)
            }
        }
    }

    /**
     * The adapter, as a nested class, can call this private method. Only the two listed ids are
     * handled, and any other id throws NotImplementedError inside the launched coroutine.
     */
    private fun handleMenuItem(item: MenuItem) = lifecycleScope.launch {
        val url = when (item.itemId) {
            R.id.tos_handyticket -> getString(R.string.tos_handyticket_url)
            // The tos_meinrmv row uses the string t_s_conditions_url, not one named after its id.
            R.id.tos_meinrmv -> getString(R.string.t_s_conditions_url)
            else -> throw NotImplementedError("programmer error")
        }
        // Exceptions from navigate are discarded, and setMainActivityOption then does not run.
        runCatching {
            findNavController().navigate(
                MainNavDirections.toWebViewFragment(
                    title = item.title.toString(),
                    urlOrData = url,
                ),
            )
            setMainActivityOption()
        }
    }

    companion object {
        /**
         * The alpha is the scroll offset divided by half the shadow view's height, clamped to
         * 0..1. For example, with a height of 10 the divisor is 5, so an offset of 1 gives 0.2.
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
