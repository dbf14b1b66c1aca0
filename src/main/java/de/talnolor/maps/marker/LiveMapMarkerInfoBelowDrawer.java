/*
 * Draws a small rounded info box under a live map marker: a product signet with the line name, and
 * to its right either formatted realtime delay text or a realtime icon. hasInfoChanged copies the
 * line name, realtime values and colors from the marker's journey into the mutable fields and
 * measures their bounds. getInfoWidth and getInfoHeight size the box from those bounds, draw
 * paints it on a canvas, and generateBitmap wraps that in a new bitmap when something changed.
 * getOffsetBelowMarker and getAnchorYBelowMarker place the box under the marker, and the last-seen
 * values held between calls decide whether work is redone.
 */
package de.talnolor.maps.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.data.DataUtils;
import de.talnolor.data.MatchingJourney;
import de.talnolor.data.Stop;
import de.talnolor.data.StyledProductIcon;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.RealtimeFormatter;

import talnolor.DrawableUtils;

/**
 * Draws the marker info below a marker
 */
public class LiveMapMarkerInfoBelowDrawer {

    /**
     * Shared by every drawer and loaded on first use in REAL_ICON style; its width and height
     * become the realtime bounds.
     */
    public static Bitmap realtimeIcon;
    public final int borderWidth;
    /**
     * Measured text bounds, widened to the minimum widths; all-zero bounds mean the part is
     * absent, which isEmpty relies on.
     */
    public final Rect lineNameBounds;
    public final Rect realtimeBounds;
    public final Paint borderPaint;
    public final Paint textPaint;
    public final int boxPadding;
    public final int innerPadding;
    public final Paint fillPaint;
    public final int lineNameMinWidth;
    public final int realtimeMinWidth;
    public final float cornerRadius;
    public final int minHeight;
    public final double markerDiagonal;
    public final float markerRadius;
    public final int distanceFromMarker;
    public final Context context;
    public final MapMarker marker;

    /**
     * Bit 1 requests the line name, bit 2 the realtime info; hasInfoChanged tests both bits.
     */
    public int infoFlags;
    // the actual info text drawn on the canvas
    public String lineName, realtimeText;
    // text and background color of the line name box, color of the realtime text
    public int lineNameColor = 0, signetColor = 0, realtimeColor = Color.BLACK;
    // last realtime values
    public int lastDeparture, lastDelay, lastStatus;

    public int realtimeOffset, lineNameOffset;//top offset for either realtime or linename text, since they sometimes have different heights

    /**
     * Read once at construction, so a later change to the configured format does not affect an
     * existing drawer.
     */
    public final MainConfig.DelayedTimeFormat iconStyle;

    public LiveMapMarkerInfoBelowDrawer(final MapMarker marker, final Context context) {
        super();
        this.context = context;
        this.marker = marker;

        this.iconStyle = MainConfig.getInstance().getDelayedTimeFormat();

        lineNameBounds = new Rect();
        realtimeBounds = new Rect();

        borderWidth = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_border_width);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(DrawableUtils.getColor(context, R.color.haf_livemap_signet_border));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_textsize));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);

        boxPadding = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_box_padding);
        innerPadding = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_box_padding_inner);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        cornerRadius = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_border_radius);
        lineNameMinWidth = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_linename_minwidth);
        realtimeMinWidth = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_realtime_minwidth);
        minHeight = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_info_below_minheight);

        distanceFromMarker = context.getResources().getDimensionPixelSize(
                R.dimen.haf_livemap_marker_info_distance);

        // Half the marker diameter; markerDiagonal multiplies it by the square root of two, so
        // radius 10 gives about 14.14, the distance from the center to a corner of the marker's
        // bounding square.
        markerRadius =
                (float) context.getResources().getDimensionPixelSize(
                        R.dimen.haf_map_marker_livemap_diameter) / 2;

        markerDiagonal = Math.sqrt(2) * markerRadius;
    }

    /**
     * Returns null when no info is requested, even if a drawer is passed in; otherwise reuses the
     * given drawer, keeping its cached values, or builds a new one, and stores the flags.
     */
    public static LiveMapMarkerInfoBelowDrawer getInstance(final MapMarker marker, int flags,
                                                           final Context context,
                                                           LiveMapMarkerInfoBelowDrawer drawer) {

        if (flags == 0) {
            return null;
        }
        if (drawer == null) {
            drawer = new LiveMapMarkerInfoBelowDrawer(marker, context);
        }
        drawer.infoFlags = flags;
        return drawer;
    }

    /**
     * Takes the taller of the line name box and the realtime part, then adds box padding and
     * border on both sides; e.g. name height 20 with innerPadding 4 gives 28, plus boxPadding 2
     * and border 1 gives 34, raised to minHeight if smaller.
     */
    public final int getInfoHeight() {
        int height = 0;

        if (!TextUtils.isEmpty(lineName)) {
            height = lineNameBounds.height() + innerPadding * 2;
        }
        int rtHeight = 0;
        if (!TextUtils.isEmpty(realtimeText)) {
            rtHeight = realtimeBounds.height();
            if (iconStyle != MainConfig.DelayedTimeFormat.REAL_ICON) {
                rtHeight += innerPadding * 2;
            }
        }
        height = Math.max(height, rtHeight);

        height = height == 0 ? 0 : height + boxPadding * 2 + borderWidth * 2;
        int minimum = Math.max(height, minHeight);

        // draw ends the background one pixel short of the bottom, so the extra pixel keeps the
        // full computed height inside the bitmap.
        minimum++;
        return minimum;
    }

    /**
     * Example: name width 30, innerPadding 4, boxPadding 2, border 1 gives 44; realtime width 40
     * adds 40, a gap of 2 and 8 of padding for 94, then 95 after the extra pixel.
     */
    public final int getInfoWidth() {

        if (isEmpty()) {
            return 0;
        }

        // The line name box term is always added; with no line name its bounds are all zero,
        // leaving only paddings and border.
        int width = lineNameBounds.width() + 2 * innerPadding + 2 * boxPadding + 2 * borderWidth;

        if (!TextUtils.isEmpty(realtimeText)) {
            width += realtimeBounds.width();
            if (!TextUtils.isEmpty(lineName)) {
                width += boxPadding;
            }
            // The icon carries no inner padding, matching getInfoHeight.
            if (iconStyle != MainConfig.DelayedTimeFormat.REAL_ICON) {

                width += innerPadding * 2;
            }
        }
        width++;
        return width;
    }

    /**
     * Refreshes the info from the journey first, then draws the box with its top edge at point.y,
     * centered horizontally on point.x.
     */
    public void draw(final Canvas canvas, final Point point) {

        // checks if anything has changed
        hasInfoChanged();

        if (TextUtils.isEmpty(lineName) && TextUtils.isEmpty(realtimeText)) {
            return;
        }

        int width = getInfoWidth(), maxHeight = getInfoHeight();

        int lineHeight = 0;

        //first draw line name box, if available
        if (!TextUtils.isEmpty(lineName)) {
            lineHeight = lineNameBounds.height() + innerPadding * 2;
        }

        int rtHeight = 0;
        if (!TextUtils.isEmpty(realtimeText)) {
            rtHeight = realtimeBounds.height();
            if (iconStyle != MainConfig.DelayedTimeFormat.REAL_ICON) {
                rtHeight += innerPadding * 2;
            }
        }

        //center content if height differs
        realtimeOffset = 0;
        lineNameOffset = 0;
        // Centers the shorter part vertically: line height 28 and realtime height 20 give offset
        // 4, pushing the realtime part down; a negative offset pushes the line name down instead.
        int offset = lineHeight / 2 - rtHeight / 2;
        if (offset > 0) {
            realtimeOffset = offset;
        } else {
            lineNameOffset = Math.abs(offset);
        }

        // background
        RectF bgRect =
                new RectF(point.x - width / 2f,
                        point.y,
                        point.x + width / 2f - 1, point.y + maxHeight - 1);

        // The white fill and the border below are drawn on every call, so the box can be drawn on
        // top of other content.
        fillPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, fillPaint);

        // border
        RectF borderRect =
                new RectF(bgRect.left + borderWidth / 2f, bgRect.top + borderWidth / 2f,
                        bgRect.right - borderWidth / 2f, bgRect.bottom - borderWidth / 2f);
        RectF signetRect = new RectF();

        // The stroke straddles its path, so the border rectangle is inset by half the stroke width
        // to keep the line inside the background.
        canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);

        if (lineName != null) {
            // The signet fills the inner height and is as wide as the line name plus inner
            // padding; when there is no line name the signet rectangle stays empty with width
            // zero, so the realtime part starts near the left edge.
            signetRect.set(
                    borderRect.left + borderWidth / 2f + boxPadding,
                    borderRect.top + borderWidth / 2f + boxPadding,
                    borderRect.left + borderWidth / 2f + boxPadding +
                            (float) lineNameBounds.width() + 2 * innerPadding,
                    borderRect.bottom - borderWidth / 2f - boxPadding
            );

            fillPaint.setColor(signetColor);
            canvas.drawRoundRect(signetRect, cornerRadius, cornerRadius, fillPaint);

            textPaint.setColor(
                    lineNameColor == 0 ? DrawableUtils.getColor(context, R.color.haf_product_signet_text)
                            : lineNameColor);
            // textPaint is center aligned, so x is the middle of the text, and y is the baseline,
            // placed one text height below the inner padding.
            canvas.drawText(lineName, innerPadding + signetRect.left +
                    (float) lineNameBounds.width() / 2, signetRect.top +
                    innerPadding + lineNameBounds.height() + lineNameOffset, textPaint);
        }

        if (!TextUtils.isEmpty(realtimeText)) {

            if (iconStyle == MainConfig.DelayedTimeFormat.REAL_ICON) {

                // The icon sits one box padding to the right of the signet and is shifted down by
                // realtimeOffset.
                canvas.drawBitmap(realtimeIcon,
                        borderRect.left + borderWidth / 2f + boxPadding * 2 + signetRect.width(),
                        borderRect.top + borderWidth / 2f + boxPadding + realtimeOffset, null);
            } else {

                // textPaint is shared with the line name, so its color is set again before each
                // text.
                textPaint.setColor(realtimeColor);
                canvas.drawText(realtimeText,
                        innerPadding + borderRect.left + borderWidth / 2f + boxPadding * 2 +
                                signetRect.width() + (float) realtimeBounds.width() / 2,
                        borderRect.top + borderWidth / 2f + boxPadding + innerPadding +
                                realtimeBounds.height() + realtimeOffset, textPaint);
            }
        }
    }

    /**
     * Generates a new bitmap with the additional information displayed below a marker.
     */
    public Bitmap generateBitmap(final boolean force) {
        // Returns null when nothing changed unless force is set; the refreshed fields are kept
        // either way.
        if (!hasInfoChanged() && !force) {
            return null;
        }

        // A zero width or height would make Bitmap.createBitmap fail, so an empty drawer yields
        // null.
        if (isEmpty()) {
            return null;
        }

        int width = getInfoWidth(), height = getInfoHeight();

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw calls hasInfoChanged again; right after the call above it normally finds nothing
        // new.
        draw(canvas, new Point(width / 2, 0));
        return bitmap;
    }

    /**
     * Returns a y anchor for markers, so that the info can be displayed below them, modulated as a
     * function of the product icon part of this marker
     */
    public float getAnchorYBelowMarker(final float productIconAngle) {
        // Expressed as a negative fraction of the box height; offset 30 with height 35 gives about
        // -0.857.
        return -(float) getOffsetBelowMarker(productIconAngle) / (float) getInfoHeight();
    }

    public int getOffsetBelowMarker(float productIconAngle) {
        // Brings the angle into 0..360 so the sine below gets a bounded input.
        while (productIconAngle < 0) {
            productIconAngle += 360;
        }
        while (productIconAngle > 360) {
            productIconAngle -= 360;
        }
        // At angle 180 this is the full diagonal (sin 90 = 1); at 90 it is 0 and at 0 it is
        // negative, so the max below keeps at least the radius. With radius 10, diagonal 14.14 and
        // distance 5, angle 180 gives 19 and angle 90 gives 15.
        double distanceFromMR = Math.sin(Math.toRadians(productIconAngle - 90)) * markerDiagonal;
        //the additional part below the marker
        return (int) (Math.max(markerRadius, distanceFromMR) + distanceFromMarker);
    }

    public boolean hasInfoChanged() {

        boolean lineNamebooleaned = false, realTimeChanged = false;

        // Without a marker, journey parameters or journey, no field changes and false is returned.
        if (marker != null && marker.getJourneyParams() != null &&
                marker.getJourneyParams().getJourney() != null) {

            final MatchingJourney journey = marker.getJourneyParams().getJourney();

            final boolean requestLineName = (infoFlags & 1) == 1;
            // Realtime is only refreshed when there is a next stop; without one the previous text
            // and bounds are kept.
            final boolean requestRealtimeInfo =
                    (infoFlags & 2) == 2 && journey.getNextStop() != null;

            String newLineName = null;

            if (requestLineName) {
                newLineName = journey.getJourney().getProduct().getIcon().getShortText();
            }

            final String prevRealTime = realtimeText;

            if (requestRealtimeInfo) {

                final Stop nextStop = journey.getNextStop();

                // The next stop's realtime arrival and scheduled arrival are read into stDep and
                // delay; a value of -1 or a negative one leaves the realtime text as it was.
                int stDep = nextStop.getRtArrivalTime();
                int delay = nextStop.getArrivalTime();

                if (stDep == -1 || delay < 0) {
                    // do nothing
                } else {//realtime available

                    if (iconStyle == MainConfig.DelayedTimeFormat.REAL_ICON) {

                        //only a placeholder here, the icon is drawn instead
                        realtimeText = "1";

                    } else {

                        stDep = nextStop.getRtArrivalTime();
                        delay = nextStop.getArrivalTime();
                        final int status = nextStop.getArrivalDelayColor();

                        // check if time was changed
                        if (lastDeparture != stDep || lastDelay != delay ||
                                lastStatus != status) {

                            // Remembering the inputs avoids formatting again while departure,
                            // delay and status stay the same.
                            lastDeparture = stDep;
                            lastDelay = delay;
                            lastStatus = status;

                            RealtimeFormatter formatter = new RealtimeFormatter(context);
                            realtimeText = formatter.getDelayAsString(stDep, delay, false);

                            realtimeColor = formatter.getDelayColor(status,
                                    DataUtils.getTimeDifference(stDep, delay), "livemap");
                        }
                    }
                }
            } else if ((infoFlags & 2) != 2) {
                // Resetting lastDeparture to -1 forces a new format the next time realtime info is
                // requested.
                realtimeText = null;
                lastDeparture = -1;
            }

            // check if the linename has changed
            if (!TextUtils.equals(newLineName, lineName)) {

                if (newLineName != null) {
                    textPaint.getTextBounds(newLineName, 0, newLineName.length(), lineNameBounds);
                    // Widens short names to the minimum width from the left origin; e.g. width 12
                    // with minimum 20 moves right by 8.
                    if (lineNameBounds.width() < lineNameMinWidth) {
                        lineNameBounds.right += (lineNameMinWidth - lineNameBounds.width());
                    }
                } else {
                    lineNameBounds.set(0, 0, 0, 0);
                }

                lineNamebooleaned = true;
            }

            // Assigned even when unchanged, since the comparison above already used the old value.
            lineName = newLineName;


            if (!TextUtils.equals(prevRealTime, realtimeText)) {

                if (realtimeText != null) {

                    if (iconStyle == MainConfig.DelayedTimeFormat.REAL_ICON) {

                        // The icon is loaded once for all drawers; if loading fails the previous
                        // realtime bounds remain.
                        if (realtimeIcon == null) {
                            realtimeIcon = GraphicUtils.getBitmapOrNull(context,
                                    R.drawable.haf_rt_stboard);
                        }
                        if (realtimeIcon != null) {
                            realtimeBounds
                                    .set(0, 0, realtimeIcon.getWidth(), realtimeIcon.getHeight());
                        }

                    } else {
                        textPaint.getTextBounds(realtimeText, 0, realtimeText.length(),
                                realtimeBounds);
                    }


                    // The minimum width applies to both the icon and the text bounds.
                    if (realtimeBounds.width() < realtimeMinWidth) {
                        realtimeBounds.right += (realtimeMinWidth - realtimeBounds.width());
                    }
                } else {
                    realtimeBounds.set(0, 0, 0, 0);
                }

                realTimeChanged = true;
            }

            // adapt signet color
            final StyledProductIcon icon = journey.getJourney().getProduct().getIcon();
            // Colors are refreshed on every call but do not count as a change; a background of 0
            // falls back to the resource color.
            lineNameColor = icon.getForegroundColor();

            signetColor = icon.getBackgroundColor();
            signetColor = signetColor == 0
                    ? context.getResources().getColor(R.color.haf_livemap_signet_product_fallback)
                    : signetColor;
        }

        return lineNamebooleaned || realTimeChanged;
    }

    /**
     * Denotes whether the object has anything to display
     */
    public boolean isEmpty() {
        // Rect.isEmpty is true when width or height is zero or less, so a part with only one
        // collapsed dimension also counts as absent.
        return (realtimeBounds == null || realtimeBounds.isEmpty()) &&
                (lineNameBounds == null || lineNameBounds.isEmpty());
    }
}
