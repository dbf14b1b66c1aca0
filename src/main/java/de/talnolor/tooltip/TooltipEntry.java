/*
 * Describes one queued tooltip: its preference key, text, show limit, type, theme, priority and
 * the ways its target can be found. incrementShownCount keeps a per-key show count in app
 * preferences under "tooltip_" plus the key, which TooltipManager compares with maxShowCount.
 * getTargetBounds turns the target into a screen rectangle, and compareTo orders entries by
 * ascending priority.
 */
package de.talnolor.tooltip;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import de.talnolor.utils.ViewUtils;

import talnolor.AppPreferences;
import talnolor.TooltipTargetProvider;

import java.util.List;

public final class TooltipEntry implements Comparable {
    public final String key;
    public final int maxShowCount;
    public final String text;
    public final View targetView;
    public final String targetTag;
    public final int targetViewId;
    public final int type;
    public final int themeResId;
    public final int priority;
    /**
     * Set after construction; when present it takes precedence over every other way of locating
     * the target.
     */
    public TooltipTargetProvider visibilityCondition;

    public TooltipEntry(String key, String text, int maxShowCount, int type, View targetView, int targetViewId, String targetTag, int themeResId, int priority) {
        this.key = key;
        this.text = text;
        this.maxShowCount = maxShowCount;
        this.type = type;
        this.targetView = targetView;
        this.targetViewId = targetViewId;
        this.targetTag = targetTag;
        this.themeResId = themeResId;
        this.priority = priority;
    }

    public final void incrementShownCount(Context context) {
        SharedPreferences prefs = AppPreferences.get(context);
        // A key never shown before counts as 0, so the first call stores 1; apply writes to disk
        // asynchronously.
        int showCount = prefs.getInt("tooltip_" + key, 0);
        prefs.edit().putInt("tooltip_" + key, showCount + 1).apply();
    }

    /**
     * Tries one source in order of availability: visibilityCondition, then targetView, then views
     * tagged targetTag under the decor view, then targetViewId. target is filled in place, and
     * false means no visible target was found.
     */
    public final boolean getTargetBounds(Window decorWindow, Rect target) {
        boolean foundTarget = false;
        if (visibilityCondition != null) {
            foundTarget = visibilityCondition.findTarget(target);
        } else if (targetView != null) {
            foundTarget |= targetView.getGlobalVisibleRect(target);
        } else if (decorWindow != null) {
            if (targetTag != null) {
                List<View> foundViews = ViewUtils.findViewsByTag(decorWindow.getDecorView(), targetTag);
                // The first visible tagged view with a non-empty visible rectangle is used.
                for (View view : foundViews) {
                    if (view.getVisibility() == View.VISIBLE
                            && view.getGlobalVisibleRect(target)) {
                        foundTarget = true;
                        break;
                    }
                }
            } else {
                View view = null;
                if (targetViewId != Resources.ID_NULL) {
                    view = decorWindow.findViewById(targetViewId);
                }
                foundTarget |= view != null && view.getGlobalVisibleRect(target);
            }
        }
        // Shifts the rectangle by the decor view's screen position, e.g. a window at (0, 80) moves
        // a target top of 100 to 180; without a window no shift is applied.
        if (foundTarget && decorWindow != null) {
            int[] windowLocationOnScreen = new int[2];
            decorWindow.getDecorView().getLocationOnScreen(windowLocationOnScreen);
            target.offset(windowLocationOnScreen[0], windowLocationOnScreen[1]);
        }
        return foundTarget;
    }

    @Override
    public final int compareTo(Object other) {
        TooltipEntry otherEntry = (TooltipEntry) other;
        // Lower values sort first, so priority 1 precedes priority 5.
        return Integer.compare(priority, otherEntry.priority);
    }
}
