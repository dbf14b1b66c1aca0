/*
 * Draws a live position marker over a journey list. setJourneyData turns a StopSequence into time
 * segments tied to list item indices: travel between consecutive stops, and the stay at a stop.
 * updateMarker runs on layout changes, scrolls and new data, and maps those indices to the
 * on-screen y of each item's stop icon. dispatchDraw then finds the segment whose time window
 * contains the current time, interpolates a y between its ends and draws the icon centred on the
 * stored x. Throughout, -1000f marks an unknown position.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.data.DataUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.StopSequence
import de.talnolor.utils.GraphicUtils

/**
 * A recyclerview with the extra which draws an icon on the line, that is painted on the list items.
 */
class RmvLiveJourneyRecyclerView(context: Context, attrs: AttributeSet?) :
        RecyclerView(context, attrs) {

    /**
     * Kept in stop order; startY and endY are rewritten by updateMarker.
     */
    private val segments: MutableList<JourneySegment> = ArrayList()

    private val icon: Bitmap? =
            GraphicUtils.getBitmapOrNull(context, R.drawable.haf_rmv_icon_line_aktuell_down)
    /**
     * The same half width is used for the x and y offsets to centre the icon.
     */
    private val iconHalfWidth: Float = if (icon == null) 0f else (icon.width.toFloat() / 2f)
    private val markerPosition: PointF = PointF(0f, -1000f)
    private var iconOffsetY: Float = 0f

    private val paint: Paint = Paint().apply { isAntiAlias = true }

    private val layoutChangeListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        markerPosition.x = 0f
        updateMarker()
        invalidate()
    }

    private val scrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateMarker()
            invalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val now = System.currentTimeMillis()
        var positionY = -1000f
        for (segment in segments) {
            // Only the first segment that contains now is used. If one of its ends is off-screen,
            // the loop stops and no marker is drawn.
            if (segment.startTime > now) continue
            if (segment.endTime < now) continue
            if (segment.startY == -1000f || segment.endY == -1000f) break

            // Example: startY 100, endY 300, startTime 0, endTime 60000, now 15000 gives 100 + 200
            // * 0.25 = 150.
            positionY = segment.startY + (segment.endY - segment.startY) *
                    ((now - segment.startTime).toFloat() /
                            (segment.endTime - segment.startTime).toFloat())
            break
        }
        markerPosition.y = positionY
        if (positionY != -1000f && icon != null) {
            canvas.drawBitmap(icon, markerPosition.x - iconHalfWidth,
                    markerPosition.y - iconHalfWidth, paint)
        }
        // Schedules the next draw, so the marker keeps moving for as long as the view is drawn.
        postInvalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        markerPosition.x = 0f
        markerPosition.y = -1000f
        addOnLayoutChangeListener(layoutChangeListener)
        addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        removeOnLayoutChangeListener(layoutChangeListener)
        removeOnScrollListener(scrollListener)
    }

    private fun updateMarker() {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        // Returns when fewer than two items are visible; segments keep their previous y values.
        if (firstVisible < 0 || lastVisible < 0 || lastVisible <= firstVisible) return

        // x == 0 means the icon's centre has not been measured yet.
        if (markerPosition.x == 0f) {
            // get position from the first visible view
            // (no need to do it in every check)
            layoutManager.findViewByPosition(firstVisible)?.let {
                it.findViewById<ImageView>(R.id.stop_icon_image_view)?.let { stopIcon ->
                    markerPosition.x = stopIcon.x + (stopIcon.width / 2)
                    // Centre of the stop icon relative to its item's top; it is added to each
                    // item's y below.
                    iconOffsetY = stopIcon.top.toFloat() + stopIcon.height.toFloat() / 2f
                }
            }
        }

        // set list bounds to limit redraw to visible views
        // to be faster also extend bounds for some more
        // - top:    stopIcon is drawn in the upper part inside every new entry
        // - bottom: extra buffer to calculate the y position outside of the visible area
        val bounds = IntRange(firstVisible, lastVisible + 2)
        // Example: visible items 3..7 give indices 3..9. Items 8 and 9 that are not laid out
        // return null and get -1000f.
        for (index in bounds) {
            val stopView = layoutManager.findViewByPosition(index)
            val positionY = stopView?.let { it.y + iconOffsetY } ?: -1000f
            for (segment in segments) {
                // One index can be the end of a travel segment and both ends of a stay segment, so
                // all matches are updated.
                if (segment.fromIndex == index) segment.startY = positionY
                if (segment.toIndex == index) segment.endY = positionY
            }
        }
        // Ends outside the range fall back to -1000f. A segment whose end lies above its start,
        // such as startY 400 and endY -1000, is cleared entirely.
        for (segment in segments) {
            if (segment.fromIndex !in bounds) {
                segment.startY = -1000f
            }
            if (segment.toIndex !in bounds) {
                segment.endY = -1000f
            }
            if (segment.endY < segment.startY) {
                segment.startY = -1000f
                segment.endY = -1000f
            }
        }
    }

    /**
     * @param journeyStopSequence List of all stops on this line
     */
    fun setJourneyData(journeyStopSequence: StopSequence?) {
        // With a null sequence or departure date the list stays empty, so no marker is drawn.
        segments.clear()
        val calendar = journeyStopSequence?.getDepartureDate()
        if (journeyStopSequence == null || calendar == null) {
            updateMarker()
            return
        }
        // This local list shadows the field; only the trimmed result below is copied into
        // this.segments.
        val segments = ArrayList<JourneySegment>(journeyStopSequence.size())
        for (i in 0 until journeyStopSequence.size()) {
            val stop = journeyStopSequence[i]
            when (i) {
                // The first stop has no predecessor and adds no segment.
                0 -> {
                }
                else -> {
                    // The travel segment i-1 to i runs from prevStop's time with flag true to this
                    // stop's time with flag false. Times are built from the departure date's day
                    // count.
                    val prevStop = journeyStopSequence[i - 1]
                    // negative stop times mean that no time is available
                    var startTime = DataUtils.getStopTime(prevStop, true).takeIf { it >= 0 }
                            ?.let { MyCalendar(calendar.getDaysSinceBase(), it).timeMillis }
                    var endTime = DataUtils.getStopTime(stop, false).takeIf { it >= 0 }
                            ?.let { MyCalendar(calendar.getDaysSinceBase(), it).timeMillis }
                    if (startTime != null && endTime != null) {
                        // Live when this stop's arrival is cancelled and either the previous
                        // stop's arrival is also cancelled or this is the second stop.
                        val cancelledFrom =
                                (prevStop.isArrivalCanceled || i == 1) && stop.isArrivalCanceled
                        segments.add(JourneySegment(startTime, endTime, i - 1, i,
                                cancelledFrom))
                    }

                    startTime = DataUtils.getStopTime(stop, false).takeIf { it >= 0 }
                            ?.let { MyCalendar(calendar.getDaysSinceBase(), it).timeMillis }
                    endTime = DataUtils.getStopTime(stop, true).takeIf { it >= 0 }
                            ?.let { MyCalendar(calendar.getDaysSinceBase(), it).timeMillis }
                    // Stay segment at stop i, from its time with flag false to flag true.
                    // Zero-length stays are skipped.
                    if (startTime != null && endTime != null && startTime != endTime) {
                        val cancelledBetween = stop.isArrivalCanceled
                        segments.add(JourneySegment(startTime, endTime, i, i,
                                cancelledBetween))
                    }
                }
            }
        }
        // drop the leading segments that have the live flag set
        var lastAddedIndex = 0
        // lastAddedIndex works as a flag: once a non-live segment is seen, everything after it is
        // kept. For example, live flags T,T,F,T,F,T become F,T,F,T.
        val filtered = segments.filter {
            when (lastAddedIndex) {
                1 -> true
                else -> {
                    if (!it.live) {
                        lastAddedIndex = 1
                        true
                    } else false
                }
            }
        }.toMutableList()

        if (filtered.isNotEmpty()) {
            // Walks back to the last non-live segment. After previous(), nextIndex() is that
            // segment's index, so +1 keeps it, turning F,T,F,T into F,T,F. If every segment was
            // live, nothing is added.
            val iterator = filtered.listIterator(filtered.size)
            while (iterator.hasPrevious()) {
                if (iterator.previous().live) continue
                // retain everything up to the last segment without the live flag
                this.segments.addAll(filtered.take(iterator.nextIndex() + 1))
                updateMarker()
                return
            }
        }
        updateMarker()
    }

    /**
     * Times are epoch milliseconds and the indices are list positions. startY and endY are screen
     * y values set by updateMarker, or -1000f when unknown.
     */
    class JourneySegment(val startTime: Long,
                         val endTime: Long,
                         val fromIndex: Int,
                         val toIndex: Int,
                         val live: Boolean,
                         var startY: Float = -1000f,
                         var endY: Float = -1000f)
}
