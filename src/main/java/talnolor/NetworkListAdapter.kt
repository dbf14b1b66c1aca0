/*
 * Shows a mixed RecyclerView list in which items holds both group headers and network maps, with
 * groupPositions marking which positions are headers. Header rows get a GroupViewHolder showing
 * the group title, and other rows get a NetworkViewHolder showing preview, description, validity
 * date, author and download state. Download progress is looked up per network id in
 * downloadProgressById, and a bind whose payloads contain PAYLOAD_CHANGE refreshes only that
 * state. A tap starts a download for a network with an undownloaded zip, otherwise it reaches
 * itemClickListener, while a long press goes to cancelClickListener.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.request.RequestError
import de.talnolor.ui.view.OnlineImageView
import de.talnolor.utils.Bindable
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ViewUtils
import java.util.HashMap
import java.util.LinkedList

class NetworkListAdapter(
    val context: Context,
    val listId: String?,
    val compact: Boolean,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun interface OnNetworkClickListener {
        fun onNetworkClick(network: NetworkMap?)
    }

    /**
     * Called on tap only for networks that are already downloaded or have no zip URI.
     */
    var itemClickListener: OnNetworkClickListener? = null
    /**
     * Called on long press of a network row; the row's cancel button does not use it and cancels
     * through NetworkActions instead.
     */
    var cancelClickListener: OnNetworkClickListener? = null
    fun interface OnNetworkErrorListener {
        fun onNetworkError(error: RequestError)
    }

    var errorListener: OnNetworkErrorListener? = null
    /**
     * Kept in step with groupPositions by the caller: each position listed there must hold a
     * NetworkGroup and every other position a NetworkMap, or the casts in bindTitle fail.
     */
    var items: MutableList<Any> = LinkedList()
    var groupPositions: MutableList<Int> = LinkedList()
    /**
     * Download percentage per network id; a missing id means no download is running, which hides
     * the progress bar and cancel button.
     */
    var downloadProgressById: Map<String, Int> = HashMap()

    init {
        setHasStableIds(true)
    }

    fun handleCancelClick(network: NetworkMap?) {
        if (network == null) {
            return
        }

        if (cancelClickListener != null) {
            cancelClickListener!!.onNetworkClick(network)
        }
    }

    /**
     * Ids are the positions themselves, so an inserted or moved item takes over the id of whatever
     * sat at that position before.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    open class GroupViewHolder(view: View) : RecyclerView.ViewHolder(
        view
    ), Bindable {
        val titleView: TextView?

        init {
            titleView = view.findViewById<TextView>(R.id.text_network_title)
        }

        /**
         * Casts any data to the Pair shape the adapter binds with; group rows ignore the payload
         * half.
         */
        override fun bind(data: Any?) {
            bindTitle(data as Pair<Any, List<Any?>>)
        }

        open fun bindTitle(item: Pair<Any, List<Any?>>) {
            // The !! throws if the position holds null; a null or empty title hides the view
            // instead of leaving blank space.
            val group = item.first as NetworkGroup?
            if (titleView != null) {
                if (group!!.title != null) {
                    titleView.setText(group.title)
                } else {
                    titleView.setText("")
                }
                ViewUtils.setVisible(titleView, !TextUtils.isEmpty(group.title))
            }
        }
    }

    inner class NetworkViewHolder(
        view: View,
        clickListener: OnNetworkClickListener,
        longClickListener: OnNetworkClickListener
    ) :
        GroupViewHolder(view) {
        val previewImage: OnlineImageView?
        val stateText: TextView?
        val validationText: TextView?
        val authorText: TextView?
        val progressBar: ProgressBar
        val cancelButton: View
        /**
         * The network last shown in this row; both click handlers report it, and bindNetwork
         * compares against it before resetting the preview.
         */
        var currentNetwork: NetworkMap? = null

        init {
            previewImage = view.findViewById<OnlineImageView?>(R.id.image_network_preview)
            stateText = view.findViewById<TextView?>(R.id.text_network_state)
            validationText = view.findViewById<TextView?>(R.id.text_network_validation)
            authorText = view.findViewById<TextView?>(R.id.text_network_author)
            progressBar = view.findViewById<ProgressBar>(R.id.progress_network_loading)
            cancelButton = view.findViewById<View>(R.id.progress_network_cancel)

            // Tap and long press both report currentNetwork, so they send null if the row has
            // never been bound.
            view.setOnClickListener(View.OnClickListener { v: View? -> onPreviewClicked(clickListener, v) })
            view.setOnLongClickListener(View.OnLongClickListener { v: View? ->
                onPreviewLongClicked(
                    longClickListener,
                    v
                )
            })
        }

        /**
         * Tries up to three local previews: a bundled drawable named after the last path segment
         * of network.uri, then a tile drawable for that same name (possibly null), then, only when
         * a zip URI exists and yields a last segment, a tile drawable for network.fileName. For
         * example a uri ending in /tiles/abc gives tileName abc.
         */
        fun loadPreviewDrawable(network: NetworkMap, context: Context): Drawable? {
            var tileName: String? = null
            var netUri: Uri
            if (network.uri != null && network.uri!!.isNotEmpty()) {
                try {
                    netUri = Uri.parse(network.uri)
                    tileName = netUri.lastPathSegment
                } catch (e: Exception) {
                    tileName = null
                }
            }
            var preview = if (tileName != null)
                GraphicUtils.getDrawableByName(context, tileName)
            else
                null
            if (preview == null)
                preview = NetworkMap.loadTileDrawable(context, tileName)

            var imageName: String?
            if (network.zipUri == "") {
                imageName = null
            } else {
                // A null zipUri makes the !! throw inside this try, which is caught and leaves
                // imageName null, the same as an unparsable URI.
                try {
                    netUri = Uri.parse(network.zipUri!!)
                    imageName = netUri.lastPathSegment
                } catch (e: Exception) {
                    imageName = null
                }
            }
            // imageName only gates this step; the drawable loaded is the one named by
            // network.fileName.
            if (preview == null && network.hasZipUri() && imageName != null) {
                preview = NetworkMap.loadTileDrawable(context, network.fileName)
            }
            return preview
        }

        override fun bindTitle(item: Pair<Any, List<Any?>>) {
            val network = item.first as NetworkMap?
            val payload = item.second

            // An empty payload list means a full bind; PAYLOAD_CHANGE means only the download
            // state changed, so preview and texts stay as they are. Any other payload leaves the
            // row untouched.
            if (payload.isEmpty()) {
                bindNetwork(this, network!!, downloadProgressById.get(network.id))
            } else if (payload.contains(PAYLOAD_CHANGE)) {
                updateState(network!!, downloadProgressById.get(network.id))
            }
        }

        /**
         * With a known file size (above zero) picks one of three texts: inactive with the size
         * when not downloaded and either idle or at 100, downloading with the percentage whenever
         * progress is set otherwise, and active with the size when downloaded and idle. The size
         * is bytes shown in megabytes, e.g. 5242880 / 1024 / 1024 = 5.0.
         */
        fun updateState(network: NetworkMap, progress: Int?) {
            currentNetwork = network
            val context = itemView.context

            if (stateText != null && network.fileSize > 0) {
                val res = stateText.getResources()

                if (!network.isDownloaded() && (progress == null || progress == 100)) {
                    stateText.setText(
                        res.getString(
                            R.string.haf_network_state_inactive,
                            network.fileSize.toDouble() / 1024 / 1024
                        )
                    )
                    stateText.setTextColor(
                        DrawableUtils.getColor(
                            context,
                            R.color.haf_map_download_available
                        )
                    )
                } else {
                    if (progress != null) {
                        progressBar.setProgress(progress)

                        stateText.setText(res.getString(R.string.haf_network_downloading_item, progress))
                        stateText.setTextColor(
                            DrawableUtils.getColor(
                                context,
                                R.color.haf_map_download_complete
                            )
                        )
                    } else {
                        stateText.setText(
                            res.getString(
                                R.string.haf_network_state_active,
                                network.fileSize.toDouble() / 1024 / 1024
                            )
                        )
                        stateText.setTextColor(
                            DrawableUtils.getColor(
                                context,
                                R.color.haf_map_download_complete
                            )
                        )
                    }
                }
            }

            // Progress bar and cancel button follow progress alone, so they show even when
            // fileSize is zero and the state text was skipped.
            ViewUtils.setVisible(progressBar, progress != null)
            ViewUtils.setVisible(cancelButton, progress != null)
            // The listener is replaced on every state update so the button cancels the network
            // currently bound to this row.
            cancelButton.setOnClickListener(View.OnClickListener { view: View? ->
                NetworkActions.cancelDownload(network, context)
            })
        }

        fun onPreviewClicked(clickListener: OnNetworkClickListener, view: View?) {
            clickListener.onNetworkClick(currentNetwork)
        }

        fun bindNetwork(holder: NetworkViewHolder, network: NetworkMap, progress: Int?) {
            val context = holder.itemView.context
            // Captured before updateState replaces currentNetwork, so the check below sees the
            // row's previous network.
            val previousNetwork = currentNetwork
            updateState(network, progress)

            if (previewImage != null) {
                previewImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

                // The placeholder is skipped only when rebinding the very same instance that has a
                // zip and is downloaded, so that row keeps its current image.
                if (previousNetwork !== network || !network.hasZipUri() || !network.isDownloaded()) {
                    previewImage.setImageResource(R.drawable.haf_netzplan_preview)
                }

                // The local preview is passed as a lambda, so loadPreviewDrawable runs only if and
                // when OnlineImageView invokes it.
                previewImage.setImageUrl(
                    network.thumbnailUrl
                ) { loadPreviewDrawable(network, context) }
            }

            ViewUtils.setText(super.titleView, network.description)

            if (validationText != null) {
                val validFrom = network.validFromDate
                // The validity line is shown only when a start date exists, formatted like 3. Mar
                // 2021.
                if (validFrom != null) {
                    ViewUtils.setVisible(validationText, true)
                    validationText.setText(
                        context.getString(
                            R.string.haf_network_valid_since, validFrom.format2("d. MMM yyyy")
                        )
                    )
                } else {
                    ViewUtils.setVisible(validationText, false)
                }
            }

            if (authorText != null) {
                val creator = network.creator
                if (creator != null) {
                    ViewUtils.setVisible(authorText, true)
                    authorText.setText(
                        context.getString(R.string.haf_network_author, creator)
                    )
                } else {
                    ViewUtils.setVisible(authorText, false)
                }
            }
        }

        fun onPreviewLongClicked(clickListener: OnNetworkClickListener, view: View?): Boolean {
            clickListener.onNetworkClick(currentNetwork)
            // Returning true marks the long press as consumed, so no ordinary click follows it.
            return true
        }
    }

    fun handleItemClick(network: NetworkMap?) {
        if (network == null) {
            return
        }

        // A network whose zip is not yet on the device is downloaded instead of opened, so the
        // listener only sees networks that are ready or have no zip.
        if (network.hasZipUri() && !network.isDownloaded()) {
            NetworkActions.startDownload(network, context)
        } else {
            if (itemClickListener != null) {
                itemClickListener!!.onNetworkClick(network)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // View type 1 marks a group header; contains scans the LinkedList on every call.
        return if (groupPositions.contains(position)) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return GroupViewHolder(
                LayoutInflater.from(context).inflate(R.layout.haf_view_network_group, parent, false)
            )
        }

        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.haf_view_network_line, parent, false)

        // Tap is routed to handleItemClick and long press to handleCancelClick.
        return NetworkViewHolder(
            itemView,
            { network: NetworkMap? -> handleItemClick(network) },
            { network: NetworkMap? -> handleCancelClick(network) }
        )
    }

    /**
     * Binds with no payloads, which NetworkViewHolder treats as a full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupViewHolder).bindTitle(
            Pair.create(items.get(position), emptyList<Any?>())
        )
    }

    /**
     * RecyclerView passes partial-update payloads here; forwarding them lets PAYLOAD_CHANGE skip a
     * full rebind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        (holder as GroupViewHolder).bindTitle(Pair.create(items.get(position), payloads))
    }

    companion object {
        /**
         * A plain object compared by identity, so only this exact instance in a payload triggers
         * the state-only update.
         */
        val PAYLOAD_CHANGE: Any = Any()
    }
}
