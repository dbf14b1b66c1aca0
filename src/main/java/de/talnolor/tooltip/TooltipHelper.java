/*
 * Shows a text tooltip as its own application panel window laid over a host window, and removes it
 * again. showTooltip themes a context from the entry, inflates the TooltipView, wires key, text
 * and residual-event forwarding, and adds a target rectangle, dimmer and pointer only for entries
 * of type 2 that report target bounds. It then adds the view to the WindowManager with
 * full-screen, translucent params tied to the host's window token. dismissTooltip removes the view
 * at once if attached, or defers removal until it attaches, so dismissal may come before the view
 * has been attached.
 */
package de.talnolor.tooltip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import de.talnolor.android.R;

import talnolor.PaintHolder;
import talnolor.TooltipDimmer;
import talnolor.WindowLayoutHelper;

public final class TooltipHelper {

    /**
     * Creates a tooltip view and adds it on top of the given window.
     */
    public static TooltipView showTooltip(Window window, TooltipEntry entry, ResidualEventsListener residualEventsListener) {
        int tooltipThemeResId = entry.themeResId;
        // Every resource below is resolved through this wrapper, so the entry's theme decides
        // colors, sizes and pointer attributes.
        Context tooltipContext = new ContextThemeWrapper(window.getContext(), tooltipThemeResId);
        // With a null parent no parent layout params apply; the window params set later size the
        // view instead.
        TooltipView tooltipView = (TooltipView) LayoutInflater.from(tooltipContext).inflate(R.layout.tooltip_text, null);

        tooltipView.setTooltipKey(entry.key);
        // Events the view reports as residual go to a TouchEventForwarder built from the host
        // window, the entry and the caller's listener.
        tooltipView.setOnResidualEventsListener(new TouchEventForwarder(window, entry, residualEventsListener));
        ((TextView) tooltipView.findViewById(R.id.tooltip_text)).setText(entry.text);

        // Target, dimmer and pointer are set only when the type is 2 and the entry yields bounds
        // within the window; otherwise none of them is set.
        if (entry.type == 2) {
            Rect targetRect = new Rect();
            if (entry.getTargetBounds(window, targetRect)) {
                tooltipView.setTarget(targetRect);

                TooltipDimmer dimmer = new TooltipDimmer();
                Paint dimPaint = new Paint();
                dimmer.paint = dimPaint;
                dimPaint.setColor(tooltipContext.getResources().getColor(R.color.haf_transparent));
                // CLEAR makes this paint erase pixels wherever it draws instead of laying down its
                // color.
                dimPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                dimmer.color = tooltipContext.getResources().getColor(R.color.haf_tooltip_overlay);
                dimmer.borderSize = tooltipContext.getResources().getDimension(R.dimen.haf_tiny);
                dimmer.cornerRadius = tooltipContext.getResources().getDimension(R.dimen.haf_medium);
                tooltipView.setDimmer(dimmer);

                PaintHolder pointer = new PaintHolder();
                Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pointer.paint = pointerPaint;
                // Values are read by index in this array's order: 0 fill color, 1 width, 2 height;
                // an attribute the theme lacks yields 0.
                TypedArray array = tooltipContext.getTheme().obtainStyledAttributes(
                        new int[] {R.attr.tooltipPointerFillColor, R.attr.tooltipPointerWidth, R.attr.tooltipPointerHeight});
                try {
                    int defColor = 0;
                    pointerPaint.setColor(array.getColor(0, defColor));
                    int pointerWidth = 0;
                    int pointerHeight = 0;
                    pointer.width = array.getDimension(1, pointerWidth);
                    pointer.height = array.getDimension(2, pointerHeight);
                } finally {
                    // Recycling in finally returns the TypedArray even if a read throws.
                    array.recycle();
                }
                pointerPaint.setStyle(Paint.Style.FILL);
                tooltipView.setPointer(pointer);
            }
        }

        int windowAnimations = entry.themeResId;
        // A panel window is tied to the parent window whose token is set below, rather than
        // standing alone.
        int type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.setTitle(TooltipHelper.class.getName());
        layoutParams.packageName = tooltipContext.getPackageName();
        layoutParams.type = type;
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.flags = flags;
        // The cutout mode is set only on API 28 and newer, where that layout field exists.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowLayoutHelper.setLayoutInDisplayCutoutMode(layoutParams, 1);
        }
        // A translucent format lets areas the view leaves clear show the host window beneath.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = windowAnimations;
        // The host's decor view supplies the token, so it must already be attached; an unattached
        // view returns a null token.
        IBinder windowToken = window.getDecorView().getWindowToken();
        layoutParams.token = windowToken;

        WindowManager wm = (WindowManager) tooltipContext.getSystemService(Context.WINDOW_SERVICE);
        // Throwing keeps the method from returning a view that was never added.
        if (wm != null) {
            wm.addView(tooltipView, layoutParams);
        } else {
            throw new IllegalStateException("WindowManager is not available");
        }

        return tooltipView;
    }

    /**
     * Closes the given tooltip view.
     */
    public static void dismissTooltip(TooltipView tooltipView) {
        // An attached view is removed at once; otherwise removal waits for attachment, which
        // covers a dismiss that arrives before the added view is attached.
        if (tooltipView.isAttachedToWindow()) {
            WindowManager wm = (WindowManager) tooltipView.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.removeView(tooltipView);
            } else {
                throw new IllegalStateException("WindowManager is not available");
            }
        } else {
            // Remove the view as soon as it gets attached.
            tooltipView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public final void onViewAttachedToWindow(View v) {
                    WindowManager wm = (WindowManager) tooltipView.getContext().getSystemService(Context.WINDOW_SERVICE);
                    if (wm != null) {
                        wm.removeView(tooltipView);
                    } else {
                        throw new IllegalStateException("WindowManager is not available");
                    }
                    // The listener unregisters itself so the removal runs only once.
                    v.removeOnAttachStateChangeListener(this);
                }

                @Override
                public final void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                }
            });
        }
    }

    /**
     * Listens to events on the residual part of a tooltip view.
     */
    public interface ResidualEventsListener {
        void onResidualEvent(String tooltipKey);
    }

}
