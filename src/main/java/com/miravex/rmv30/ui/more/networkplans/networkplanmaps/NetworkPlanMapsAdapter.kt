/*
 * Shows the network map entries in a RecyclerView, with each row's look driven by its item's
 * download state. Setting items rebinds the whole list, and onBindViewHolder passes the item, the
 * click callback, the lifecycle scope and Glide into the holder's bind. Recycled rows are bound to
 * null so they let go of their item. bind cancels the earlier thumbnail load and unhooks the
 * earlier item's state listener. It then loads the new thumbnail in a coroutine, fills the fixed
 * texts and registers a listener that reposts updateViews. updateViews picks the visibility,
 * opacity, outline and click handling for each state.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.miravex.rmv30.R
import talnolor.DrawableUtils
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NetworkPlanMapsAdapter(
    private val context: Context,
    private val lifecycleScope: LifecycleScope,
    private val glide: RequestManager,
    private val onItemSelected: (NetworkPlanMapsItemViewModel) -> Unit
) : RecyclerView.Adapter<NetworkPlanMapsAdapter.MapViewHolder>() {
    /**
     * Any new list, even the same one, refreshes every visible row; null shows as an empty list.
     */
    var items: List<NetworkPlanMapsItemViewModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private val inflater = LayoutInflater.from(context)

    class MapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.imageView_network_map)
        val dimmer = itemView.findViewById<View>(R.id.dimmer)
        val titleText = itemView.findViewById<TextView>(R.id.tv_network_map_item_title)
        val sizeText = itemView.findViewById<TextView>(R.id.tv_network_map_size)
        val descText = itemView.findViewById<TextView>(R.id.tv_network_map_desc)
        val dateText = itemView.findViewById<TextView>(R.id.tv_network_map_date)
        val downloadIcon = itemView.findViewById<ImageView>(R.id.imageView_network_map_download)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progress_bar_network_map)

        // Set on each bind so the click listeners made in updateViews always call the callback
        // passed with the current item.
        var onItemSelected: ((NetworkPlanMapsItemViewModel) -> Unit)? = null
        // The bound model, whose onStateChanged points back at this holder, so it must be unhooked
        // before the row takes another item.
        var item: NetworkPlanMapsItemViewModel? = null
        // Kept so a rebind can cancel a thumbnail load still running for the previous item.
        private var thumbnailJob: Job? = null

        init {
            thumbnail.clipToOutline = true
        }

        fun bind(
            item: NetworkPlanMapsItemViewModel?,
            onItemSelected: ((NetworkPlanMapsItemViewModel) -> Unit)?,
            lifecycleScope: LifecycleScope,
            glide: RequestManager
        ) {
            // Cancelling and clearing first stops a slow load for the previous item from landing
            // in this reused ImageView.
            thumbnailJob?.cancel()
            thumbnailJob = null
            glide.clear(thumbnail)
            // Without this, the previous item's download progress would keep redrawing a row that
            // now shows a different item.
            this.item?.onStateChanged = null
            this.item = item
            this.onItemSelected = onItemSelected
            if (item != null) {
                // Runs in the lifecycle scope, so the load also stops once that lifecycle is
                // destroyed.
                thumbnailJob = lifecycleScope.launch {
                    try {
                        val cachedFile = item.getCachedFile()
                        glide.load(cachedFile).placeholder(R.drawable.mapthumbnail).into(thumbnail)
                    } catch (th: Throwable) {
                        // Cancellation from a rebind or lifecycle end is passed on, not treated as
                        // failure, so it never paints the placeholder over the next item.
                        if (th is CancellationException) {
                            throw th
                        }
                        // Any other failure, such as a failed thumbnail fetch, falls back to the
                        // bundled placeholder image.
                        glide.load(R.drawable.mapthumbnail).into(thumbnail)
                    }
                }
                titleText.text = item.title
                descText.text = item.description
                dateText.text = item.validityText
                // refresh the views on the UI thread whenever the download state changes
                item.onStateChanged = {
                    itemView.post {
                        updateViews()
                    }
                }
                // Draws the current state at once instead of waiting for the first change.
                updateViews()
            }
        }

        private fun updateViews() {
            // After recycling the item is null, so a late posted update does nothing.
            val data = item ?: return
            when (val state = data.state) {
                is NetworkPlanMapsItemViewModel.DownloadState.NotDownloaded -> {
                    progressBar.visibility = View.GONE
                    downloadIcon.visibility = View.VISIBLE
                    thumbnail.alpha = 0.42f
                    thumbnail.foreground = null
                    dimmer.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        onItemSelected?.invoke(data)
                    }
                }

                is NetworkPlanMapsItemViewModel.DownloadState.Started -> {
                    progressBar.visibility = View.VISIBLE
                    downloadIcon.visibility = View.GONE
                    thumbnail.alpha = 0.42f
                    thumbnail.foreground = null
                    dimmer.visibility = View.VISIBLE
                    progressBar.progress = 0
                    itemView.setOnClickListener(null)
                }

                is NetworkPlanMapsItemViewModel.DownloadState.Downloading -> {
                    progressBar.visibility = View.VISIBLE
                    downloadIcon.visibility = View.GONE
                    thumbnail.alpha = 0.42f
                    thumbnail.foreground = null
                    dimmer.visibility = View.VISIBLE
                    // The multiplication happens in Long before toInt, e.g. current 512 of total
                    // 2048 gives 51200 / 2048 = 25.
                    progressBar.progress =
                        (state.current * 100 / state.total).toInt()
                    itemView.setOnClickListener(null)
                }

                is NetworkPlanMapsItemViewModel.DownloadState.Downloaded -> {
                    progressBar.visibility = View.GONE
                    downloadIcon.visibility = View.GONE
                    thumbnail.alpha = 1f
                    thumbnail.foreground = DrawableUtils.getDrawable(
                        thumbnail.context,
                        R.drawable.solid_green_primary_outline
                    )
                    dimmer.visibility = View.GONE
                    itemView.setOnClickListener {
                        onItemSelected?.invoke(data)
                    }
                }
            }
            // Set after every branch because the status text depends on the state.
            sizeText.text = data.downloadStatusText
        }
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapViewHolder =
        MapViewHolder(
            inflater.inflate(
                R.layout.network_map_item,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: MapViewHolder, position: Int) {
        holder.bind(items?.get(position), onItemSelected, lifecycleScope, glide)
    }

    /**
     * Binding null cancels the thumbnail job, clears the image and detaches the listener, so an
     * idle row holds no link to an item.
     */
    override fun onViewRecycled(holder: MapViewHolder) {
        holder.bind(null, null, lifecycleScope, glide)
    }
}
