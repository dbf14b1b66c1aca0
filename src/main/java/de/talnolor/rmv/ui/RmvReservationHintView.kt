/*
 * Shows a vertical list of reservation hints, built either from a connection's journey sections or
 * from one journey's messages. setConnection and setJourney each clear the adapter's item list,
 * refill it and notify the adapter of a full change, so the latest call replaces earlier content.
 * The show-more flag is read from XML once, in initView, and copied into each phone-reservation
 * item. The callback handed to setOnMoreClickListener is stored on the adapter.
 */
package de.talnolor.rmv.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.Connection
import de.talnolor.data.Journey
import de.talnolor.data.MessageHolder
import de.talnolor.utils.ProductResourceProvider
import talnolor.TalnolorUiUtils
import talnolor.ReservationHintAdapter
import talnolor.ReservationHintItem
import talnolor.AxisSpacingDecoration as SpacingItemDecoration
import talnolor.findPhoneMessage

class RmvReservationHintView(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {

    /**
     * Owns the mutable item list that both setters rewrite in place, and hintCount reads that
     * list's size.
     */
    internal val adapter: ReservationHintAdapter = ReservationHintAdapter()
    /**
     * Read once in initView from the rmvShowMoreButton attribute, default false; only
     * phone-reservation hints use it, and on-demand hints always pass false.
     */
    private var showMoreButton = false

    val hintCount: Int get() = adapter.items.size

    init {
        initView(context, attrs)
    }

    fun initView(context: Context, attrs: AttributeSet?) {
        // The TypedArray is pooled, so it is recycled right after the single boolean is read and
        // must not be used afterwards.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RmvReservationHintView, 0, 0)
        showMoreButton = typedArray.getBoolean(R.styleable.RmvReservationHintView_rmvShowMoreButton, false)
        typedArray.recycle()

        layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, this list does not take part in nested scrolling with a
        // scrolling parent.
        isNestedScrollingEnabled = false
        setAdapter(adapter)
        // initView is public; calling it again adds a second spacing decoration and sets a fresh
        // layout manager and the adapter again.
        addItemDecoration(
            SpacingItemDecoration(
                0,
                context.resources.getDimensionPixelSize(R.dimen.haf_rmv_spacing_xxs)
            )
        )
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Let touches pass through to the parent
        return false
    }

    /**
     * Returning false for ACTION_DOWN as well means this view gets no further events of that
     * gesture, so the parent's own touch handling receives the tap.
     */
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Let touches pass through to the parent
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setConnection(connection: Connection?) {
        // Cleared first, so a null connection leaves an empty list rather than stale hints.
        adapter.items.clear()
        if (connection != null) {
            val journeySections = TalnolorUiUtils.getJourneySections(connection)
            // mapNotNull drops sections that match neither branch; three sections where only the
            // second carries a phone message give exactly one item.
            adapter.items.addAll(
                journeySections.mapNotNull { section ->
                    when {
                        // The first matching branch wins, so a section with a phone message gets
                        // the phone-reservation hint even if it is also on-demand.
                        section.stopSequence.findPhoneMessage() != null -> {
                            ReservationHintItem(
                                icon = ProductResourceProvider(context, section).drawableResourceId,
                                label = R.string.haf_rmv_ast_reservation_hint,
                                showMoreButton = showMoreButton
                            )
                        }
                        // On-demand sections use a fixed icon and never show the more button,
                        // whatever the XML flag says.
                        TalnolorUiUtils.isOnDemandJourney(section) -> {
                            ReservationHintItem(
                                icon = R.drawable.haf_rmv_icon_20_prod_ioki,
                                label = R.string.haf_rmv_odm_reservation_hint,
                                showMoreButton = false
                            )
                        }
                        else -> null
                    }
                }.toList()
            )
        }

        // A full notify is used because the list can change both size and content at once.
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setJourney(messageHolder: MessageHolder, journey: Journey) {
        adapter.items.clear()
        // At most one hint is added here, and only when the holder has a phone message; its icon
        // comes from the journey's product.
        if (messageHolder.findPhoneMessage() != null) {
            adapter.items.add(
                ReservationHintItem(
                    icon = ProductResourceProvider(context, journey).drawableResourceId,
                    label = R.string.haf_rmv_ast_reservation_hint,
                    showMoreButton = showMoreButton
                )
            )
        }

        adapter.notifyDataSetChanged()
    }

    fun setOnMoreClickListener(onClick: () -> Unit) {
        // Only stored on the adapter, replacing any earlier callback.
        adapter.onMoreButtonClick = onClick
    }
}
