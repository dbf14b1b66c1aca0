/*
 * Queues tooltips for one window and shows them one at a time. enqueue finds the key's index in
 * the config key array and takes the text and show limit at that same index, then queues a
 * TooltipEntry. showNextTooltip walks the queue by ascending priority and shows the first entry
 * still under its limit whose target, when needed, is large enough on screen. Closing a tooltip,
 * or dismissByKey for the displayed key, counts it as shown, removes it and shows the next one;
 * the showing flag and currentTooltip carry the state between these calls.
 */
package de.talnolor.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import de.talnolor.android.R;
import de.talnolor.app.SimpleConfig;

import talnolor.AppPreferences;
import talnolor.TooltipConfig;
import talnolor.TooltipTargetProvider;

import java.util.Arrays;
import java.util.PriorityQueue;

public final class TooltipManager {
    public final Window window;
    public final Context context;
    public final TooltipConfig config;
    public final PriorityQueue tooltipQueue = new PriorityQueue<>();
    public boolean showing;
    public TooltipView currentTooltip;

    public TooltipManager(Window window, TooltipConfig config) {
        this.window = window;
        this.context = window.getContext();
        this.config = config;
    }

    public final int getTooltipLimit(int tooltipConfigIndex) {
        // The keys, texts and limits arrays are parallel, so the index found in the keys array
        // must exist here too; a shorter array throws with the index in the message.
        int[] tooltipLimits = context.getResources().getIntArray(config.limits);
        if (tooltipLimits.length <= tooltipConfigIndex) {
            throw new IllegalArgumentException("No tooltip limit is set at index " + tooltipConfigIndex);
        }
        return tooltipLimits[tooltipConfigIndex];
    }

    public final String getTooltipText(int tooltipConfigIndex) {
        String[] tooltipTexts = context.getResources().getStringArray(config.texts);
        if (tooltipTexts.length <= tooltipConfigIndex) {
            throw new IllegalArgumentException("No tooltip text is set at index " + tooltipConfigIndex);
        }
        return tooltipTexts[tooltipConfigIndex];
    }

    /**
     * Tooltips with lower priority values are shown first.
     */
    public final TooltipManager enqueue(String key, int type, View targetView,
                                  int targetViewId, String targetTag, int priority, TooltipTargetProvider visibilityCondition) {
        int configIndex = -1;
        String[] keys = context.getResources().getStringArray(config.keys);
        // Linear search; if a key appears twice, the first index is used.
        for (int i = 0, length = keys.length; i < length; i++) {
            if (key.equals(keys[i])) {
                configIndex = i;
                break;
            }
        }
        if (configIndex < 0) {
            throw new IllegalArgumentException("Key not found: " + key);
        }
        // type 1 is a plain tooltip, any other type points at a target
        TooltipEntry entry;
        // Only one way of targeting is stored: a view wins over a tag, a tag wins over the id, and
        // the unused ones are set to null or ID_NULL.
        if (targetView != null) {
            entry = new TooltipEntry(key, getTooltipText(configIndex), getTooltipLimit(configIndex), type, targetView, Resources.ID_NULL,
                    null, type == 1 ? R.style.HaConTheme_Tooltip : R.style.HaConTheme_Tooltip_Targeted, priority);
        } else if (targetTag != null) {
            entry = new TooltipEntry(key, getTooltipText(configIndex), getTooltipLimit(configIndex), type, null, Resources.ID_NULL,
                    targetTag, type == 1 ? R.style.HaConTheme_Tooltip : R.style.HaConTheme_Tooltip_Targeted, priority);
        } else {
            entry = new TooltipEntry(key, getTooltipText(configIndex), getTooltipLimit(configIndex), type, null, targetViewId,
                    null, type == 1 ? R.style.HaConTheme_Tooltip : R.style.HaConTheme_Tooltip_Targeted, priority);
        }
        entry.visibilityCondition = visibilityCondition;
        tooltipQueue.add(entry);
        // Returns this so enqueue calls can be chained.
        return this;
    }

    public final void showNextTooltip() {
        // Does nothing while a tooltip is showing, or when the TOOLTIPS_ENABLED setting is false
        // or absent.
        if (SimpleConfig.getCurrent().getBoolean("TOOLTIPS_ENABLED", false) && !showing) {
            if (currentTooltip != null) {
                TooltipHelper.dismissTooltip(currentTooltip);
            }
            showing = false;
            // The array and iterator of a PriorityQueue are not in priority order, so the copy is
            // sorted before it is walked.
            Object[] orderedEntries = tooltipQueue.toArray();
            Arrays.sort(orderedEntries);
            for (Object o : orderedEntries) {
                TooltipEntry tooltipEntry = (TooltipEntry) o;
                // Entries at or over their limit stay queued but are skipped, e.g. maxShowCount 3
                // with a stored count of 3.
                int shownCount = AppPreferences.get(window.getContext()).getInt("tooltip_" + tooltipEntry.key, 0);
                if (shownCount < tooltipEntry.maxShowCount) {
                    boolean itemIsOnScreen = true;
                    // targeted tooltips are only shown when their target is large enough on screen
                    if (tooltipEntry.type == 2) {
                        Resources resources = window.getContext().getResources();
                        int minTargetSize = resources.getDimensionPixelSize(R.dimen.tooltip_target_min_size);
                        Rect targetBounds = new Rect();
                        // With a minimum size of 48 px, a 100x40 px target fails on height and the
                        // walk moves on to the next entry.
                        itemIsOnScreen = tooltipEntry.getTargetBounds(window, targetBounds)
                                && targetBounds.height() >= minTargetSize && targetBounds.width() >= minTargetSize;
                    }
                    if (itemIsOnScreen) {
                        showing = true;
                        currentTooltip = TooltipHelper.showTooltip(window, tooltipEntry, this::dismissByKey);
                        View closeButton = currentTooltip.findViewById(R.id.tooltip_close_button);
                        closeButton.setOnClickListener(v -> onCloseClicked(tooltipEntry, v));
                        // Only the first eligible entry is shown per call.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Counts the entry as shown, drops it from the queue and clears showing, because
     * showNextTooltip returns early while showing is true.
     */
    public final void onCloseClicked(TooltipEntry tooltipEntry, View v) {
        tooltipEntry.incrementShownCount(context);
        tooltipQueue.remove(tooltipEntry);
        showing = false;
        showNextTooltip();
    }

    /**
     * Acts only when the key is queued and also belongs to the displayed tooltip; an unknown key,
     * or a queued key that is not on screen, changes nothing.
     */
    public final void dismissByKey(String key) {
        TooltipEntry keyTooltip = null;
        for (Object o : tooltipQueue) {
            TooltipEntry tooltip = (TooltipEntry) o;
            if (key.equals(tooltip.key)) {
                keyTooltip = tooltip;
                break;
            }
        }
        if (keyTooltip == null) {
            return;
        }
        if (currentTooltip != null && key.equals(currentTooltip.tooltipKey)) {
            keyTooltip.incrementShownCount(context);
            tooltipQueue.remove(keyTooltip);
            showing = false;
            showNextTooltip();
        }
    }
}
