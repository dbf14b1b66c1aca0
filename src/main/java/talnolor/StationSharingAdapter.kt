/*
 * Shows a sharing station as RecyclerView rows: a station header, expandable provider cards, a
 * booking button, loading skeletons and an empty state. Rows come from an AsyncListDiffer whose
 * entries pair a Location (firstValue) with a Boolean expanded flag (secondValue). getItemViewType
 * maps each entry to a type code through the sentinel Locations in the companion object or the
 * location's content-style template. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it from the entry plus adapter state the caller sets: station, distance
 * and the empty-state resources. The adapter never flips the expanded flag itself; card taps only
 * report through onItemExpandedListener.
 */
package talnolor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.talnolor.android.R
import de.talnolor.data.Location
import de.talnolor.data.LocationContentStyle
import de.talnolor.rmv.ui.sharing.RmvSharingInfoChip
import de.talnolor.utils.StringUtils

class StationSharingAdapter(
    val childFragmentManager: FragmentManager,
    onItemExpandedListener: ParamsProvider
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {

        /**
         * Sentinel rows with no real location behind them. The two skeletons are matched by
         * identity (===), so only these exact instances become loading rows; the deep-link and
         * empty-state sentinels are matched with ==.
         */
        val deepLinkLocation = Location("DEEP_LINK_LOCATION")
        val emptyStateLocation = Location("EMPTY_STATE_LOCATION")
        val buttonSkeletonLocation = Location("BUTTON_SKELETON")
        val bookeeSkeletonLocation = Location("BOOKEE_SKELETON")
    }

    /**
     * Called from BookeeViewHolder header taps with a card index to expand, or null to collapse.
     */
    val onItemExpandedListener: (Int?) -> Unit = onItemExpandedListener

    /**
     * Feeds only the booking-button row; when it is null or has no deep link, that button gets no
     * click action.
     */
    var station: SharingLocationInfo? = null
    val excludedProviders = setOf("stadtmobil_emobil")
    /**
     * Single source of rows: item count, view types and binding all read differ.currentList, so a
     * new list must be submitted to it for any row change to show.
     */
    val differ =
        AsyncListDiffer(this@StationSharingAdapter, LocationDiffCallback())
    /**
     * Holds the last StationInfoViewHolder bound, so its bindDistance can refresh the distance
     * without rebinding the row; it is never cleared.
     */
    var stationInfoHolder: StationInfoViewHolder? = null
    /**
     * Passed to the header row; null hides the distance text.
     */
    var distance: Int? = null
    /**
     * A value of 0 shows an empty title, and likewise for emptyTextRes below.
     */
    @StringRes
    var emptyTitleRes: Int = 0
    @StringRes
    var emptyTextRes: Int = 0
    @DrawableRes
    var emptyIconRes: Int = 0


    override fun getItemCount() = differ.currentList.size

    // 0: skeleton, 1: station info, 2: bookee, 3: booking button, 4: empty state
    override fun getItemViewType(position: Int): Int {
        return when {
            differ.currentList[position].firstValue === buttonSkeletonLocation ||
                differ.currentList[position].firstValue === bookeeSkeletonLocation -> 0
            else -> {
                val contentStyle = differ.currentList[position].firstValue.contentStyle
                when {
                    contentStyle?.template == LocationContentStyle.Template.STATION -> 1
                    differ.currentList[position].firstValue == deepLinkLocation -> 3
                    differ.currentList[position].firstValue == emptyStateLocation -> 4
                    else -> 2
                }
            }
        }
    }

    /**
     * Dispatches on the holder's class, which onCreateViewHolder chose from the view type of the
     * same position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BookeeViewHolder) {
            if (differ.currentList[position].secondValue) {
                differ.currentList[position].firstValue.historyKey
            }
            holder.bind(
                differ.currentList[position].firstValue,
                position,
                differ.currentList[position].secondValue,
                onItemExpandedListener,
                childFragmentManager
            )
        } else if (holder is BookingButtonViewHolder) {
            // Binds to the adapter-wide station, not to this row's location.
            holder.bind(station, childFragmentManager)
        } else if (holder is EmptyStateViewHolder) {
            holder.bind(emptyTitleRes, emptyTextRes, emptyIconRes)
        } else if (holder is LoadingViewHolder) {
            holder.bind(differ.currentList[position].firstValue)
        } else if (holder is StationInfoViewHolder) {
            // Stored before binding so later distance updates reach the visible header.
            stationInfoHolder = holder
            holder.bind(
                ConnectionTariffs.contentStyleForLocation(differ.currentList[position].firstValue),
                distance
            )
        }
    }

    /**
     * Codes must match getItemViewType; any other code throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            // Both skeleton kinds share one layout; LoadingViewHolder picks the animation per
            // sentinel.
            0 -> LoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.haf_rmv_sharing_station_booking_button_item_loading,
                        parent,
                        false
                    )
            )
            1 -> StationInfoViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_sharing_station_station_info, parent, false)
            )
            2 -> BookeeViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.haf_rmv_sharing_station_bookee_with_deeplink_item,
                        parent,
                        false
                    )
            )
            3 -> BookingButtonViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_sharing_station_booking_button_item, parent, false)
            )
            4 -> EmptyStateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_rmv_sharing_station_empty_state, parent, false)
            )
            else -> throw IllegalStateException("No such viewType $viewType")
        }

    class BookingButtonViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        val deeplinkButton = itemView.findViewById<View>(R.id.button_deeplink)
        /**
         * Runs on every rebind of a recycled holder, so the listener is replaced or cleared each
         * time and never keeps an earlier station's link. The button stays visible even without a
         * link.
         */
        fun bind(station: SharingLocationInfo?, childFragmentManager: FragmentManager) {
            val deepLink = station?.getDeepLink()

            deeplinkButton?.apply {
                if (deepLink != null) {
                    // Tracks the sharing use before opening the link, with the button's own
                    // context.
                    setOnClickListener { view ->
                        if (station != null) {
                            ConnectionTariffs.trackSharing(station, true)
                        }
                        ConnectionTariffs.openExternalLink(
                            deepLink,
                            context,
                            childFragmentManager
                        )
                    }
                } else {
                    setOnClickListener(null)
                }
            }
        }
    }

    class BookeeViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val headerContent = itemView.findViewById<View?>(R.id.header_content)
        val expandIcon = itemView.findViewById<ImageView?>(R.id.expand_icon)
        val bodyContent = itemView.findViewById<View?>(R.id.body_content)
        val locationName = itemView.findViewById<MaterialTextView?>(R.id.location_name)
        val firstChip = itemView.findViewById<RmvSharingInfoChip?>(R.id.first_chip)
        val secondChip = itemView.findViewById<RmvSharingInfoChip?>(R.id.second_chip)
        val deeplinkButton = itemView.findViewById<MaterialButton?>(R.id.button_deeplink)
        val paymentText = itemView.findViewById<MaterialTextView?>(R.id.text_payment)
        val bikeLockText = itemView.findViewById<MaterialTextView?>(R.id.text_bike_lock)
        val parkingText = itemView.findViewById<MaterialTextView?>(R.id.text_parking)

        /**
         * expanded selects the arrow icon and the body's visibility. A header tap on a collapsed
         * card reports position - 1, and on an expanded one reports null. For example, a collapsed
         * card at adapter position 3 calls the listener with 2.
         */
        fun bind(
            location: Location,
            position: Int,
            expanded: Boolean,
            onItemExpandedListener: (Int?) -> Unit,
            childFragmentManager: FragmentManager
        ) {
            expandIcon?.apply {
                setImageDrawable(
                    DrawableLoader.load(
                        context,
                        if (expanded) {
                            de.talnolor.android.R.drawable.haf_rmv_icon_16_arrow_dropdown_up
                        } else {
                            de.talnolor.android.R.drawable.haf_rmv_icon_16_arrow_dropdown
                        }
                    )
                )
            }
            bodyContent?.setVisibleOrGone(expanded)
            headerContent?.setOnClickListener {
                onItemExpandedListener(if (expanded) null else position - 1)
            }

            // Every field below reads from this, and a null result leaves them all hidden or
            // empty.
            val sharingLocationInfo = ConnectionTariffs.contentStyleForLocation(location)

            locationName?.apply {
                text = sharingLocationInfo?.getDisplayName(context)
            }

            // also returns the info item, so the elvis branch runs only when there is no item at
            // index 0, and then hides the chip. The content description joins the label and the
            // value text.
            firstChip?.apply {
                sharingLocationInfo?.getInfoItem(0, context)?.also {
                    setIcon(it.icon(context))
                    text = it.value
                    contentDescription = "${it.label} $text"
                    setVisibleOrGone(true)
                } ?: setVisibleOrGone(false)
            }

            // Same pattern as the first chip, for info item 1.
            secondChip?.apply {
                sharingLocationInfo?.getInfoItem(1, context)?.also {
                    setIcon(it.icon(context))
                    text = it.value
                    contentDescription = "${it.label} $text"
                    setVisibleOrGone(true)
                } ?: setVisibleOrGone(false)
            }

            // Each detail line is hidden when its text is null or blank, so a recycled holder does
            // not show stale text.
            paymentText?.apply {
                text = sharingLocationInfo?.getPricingDescription()
                setVisibleOrGone(!text.isNullOrBlank())
            }

            bikeLockText?.apply {
                text = sharingLocationInfo?.getLockTypeName(context)
                setVisibleOrGone(!text.isNullOrBlank())
            }

            parkingText?.apply {
                text = sharingLocationInfo?.getReturnTypeName(context)
                setVisibleOrGone(!text.isNullOrBlank())
            }

            // Unlike the booking button, this button is hidden when there is no deep link, and its
            // listener is cleared.
            val deepLink = sharingLocationInfo?.getDeepLink()
            deeplinkButton?.apply {
                if (deepLink != null) {
                    setOnClickListener { view ->
                        if (sharingLocationInfo != null) {
                            ConnectionTariffs.trackSharing(sharingLocationInfo, true)
                        }
                        ConnectionTariffs.openExternalLink(
                            deepLink,
                            view.context,
                            childFragmentManager
                        )
                    }
                } else {
                    setOnClickListener(null)
                }
                setVisibleOrGone(deepLink != null)
            }
        }
    }

    class LoadingViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        val animationView: LottieAnimationView? =
            itemView.findViewById(R.id.lottie_view)

        /**
         * Identity check against the companion's sentinel: the button skeleton gets the button
         * animation, and every other location gets the card animation.
         */
        fun bind(item: Location) {
            animationView?.setAnimation(
                if (item === buttonSkeletonLocation) {
                    R.raw.haf_rmv_lottie_booking_button_loading
                } else {
                    R.raw.haf_rmv_lottie_station_bookee_card_loading
                }
            )
        }
    }

    class StationInfoViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val childCountChip = itemView.findViewById<RmvSharingInfoChip?>(R.id.child_location_count)
        val distanceText = itemView.findViewById<MaterialTextView?>(R.id.text_distance)

        /**
         * Unlike the provider cards, the chip shows the item's label as its text and the value as
         * its content description. When there is no info item, the chip is left as it was.
         */
        fun bind(locationInfo: SharingLocationInfo?, distance: Int?) {
            childCountChip?.apply {
                locationInfo?.getInfoItem(0, context)?.also {
                    setIcon(it.icon(context))
                    text = it.label
                    contentDescription = it.value
                    setVisibleOrGone(true)
                }
            }

            bindDistance(distance)
        }

        /**
         * Callable on its own so the distance can change without a full bind. A null distance
         * leaves the text null, which hides the view. Otherwise the value is formatted by
         * StringUtils into the haf_rmv_flyout_distance string.
         */
        fun bindDistance(distance: Int?) {
            distanceText?.apply {
                text = distance?.let {
                    context.getString(
                        R.string.haf_rmv_flyout_distance,
                        StringUtils.getFormattedDistance(context, distance)
                    )
                }
                setVisibleOrGone(!text.isNullOrBlank())
            }
        }
    }

    class EmptyStateViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        val titleText: TextView? = itemView.findViewById(R.id.empty_state_title)
        val descriptionText: TextView? = itemView.findViewById(R.id.empty_state_text)
        val iconView: ImageView?= itemView.findViewById(R.id.empty_state_icon)

        /**
         * A 0 title or description resource gives an empty string instead of calling getString(0).
         * iconRes is passed on unchanged.
         */
        fun bind(@StringRes titleRes: Int, @StringRes descriptionRes: Int, @DrawableRes iconRes: Int) {
            titleText?.text = (titleRes.takeIf { it != 0 }?.let { itemView.context.getString(it) }) ?: ""
            descriptionText?.text = (descriptionRes.takeIf { it != 0 }?.let { itemView.context.getString(it) }) ?: ""
            iconView?.setImageResource(iconRes)
        }
    }

}
