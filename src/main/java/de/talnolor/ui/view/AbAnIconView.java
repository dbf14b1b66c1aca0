package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import de.talnolor.android.R;

/**
 * The icon column beside a connection request's departure and arrival ("ab"/"an") fields: draws a via icon level
 * with each of its via anchor views (the via rows or the via description) that is shown, and follows them when the
 * layout changes. The anchors are held weakly, so a recycled row is not kept alive.
 */
public class AbAnIconView extends View {

    private final List<WeakReference<View>> viaAnchorViews = new ArrayList<>();
    @Nullable
    private final Drawable viaIcon;
    private final int[] ownLocation = new int[2];
    private final int[] anchorLocation = new int[2];
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::invalidate;

    public AbAnIconView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viaIcon = AppCompatResources.getDrawable(context, R.drawable.haf_ic_connection_via);
    }

    public List<WeakReference<View>> getViaAnchorViews() {
        return viaAnchorViews;
    }

    public void setViaAnchorViews(List<? extends View> views) {
        viaAnchorViews.clear();
        for (View view : views) {
            if (view != null) {
                viaAnchorViews.add(new WeakReference<>(view));
            }
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viaIcon == null) {
            return;
        }
        getLocationInWindow(ownLocation);
        int width = viaIcon.getIntrinsicWidth();
        int height = viaIcon.getIntrinsicHeight();
        int left = (getWidth() - width) / 2;
        for (WeakReference<View> reference : viaAnchorViews) {
            View anchor = reference.get();
            if (anchor == null || !anchor.isShown()) {
                continue;
            }
            anchor.getLocationInWindow(anchorLocation);
            int centerY = anchorLocation[1] - ownLocation[1] + anchor.getHeight() / 2;
            viaIcon.setBounds(left, centerY - height / 2, left + width, centerY - height / 2 + height);
            viaIcon.draw(canvas);
        }
    }
}
