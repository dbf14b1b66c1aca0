/*
 * Horizontal bar of TakeMeThereItemView children rebuilt from the quick-access location history.
 * On attach it observes the history's live list, and on detach it removes the observer, so the
 * observer must not outlive the view. Each update clears all children, adds one item per history
 * entry or per template item when the history is empty, and adds an empty "add" item while below
 * the configured maximum. Item clicks come back through itemClickListener to add tracking and
 * reach the ItemSelectedListener, and edit requests pass through internalEditListener to the
 * external edit listener. In right-to-left layouts with middle dividers it changes divider
 * placement, gravity and left padding.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.talnolor.android.R;
import de.talnolor.data.history.History;
import de.talnolor.data.history.HistoryItem;
import de.talnolor.data.history.SmartLocation;
import de.talnolor.data.history.SmartLocationCandidate;
import de.talnolor.data.history.SmartLocationResourceProvider;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.AppUtils;

import talnolor.AppConfig2;
import talnolor.DrawableUtils;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Fast access view to quick access items
 * Item can be clicked and edited
 */
public class TakeMeThereView extends LinearLayoutCompat {

    /**
     * Read once from config when the view is constructed, so later config changes do not affect
     * it.
     */
    public final int maxItemCount = AppConfig2.getInstance2().getTakeMeThereMaxItemCount();
    public String trackingType;
    public ItemSelectedListener listener;
    public TakeMeThereItemView.EditItemClickListener editItemListener;
    public boolean dragAndDropStyle;
    public int itemTextColor;

    public TakeMeThereItemView.EditItemClickListener internalEditListener;
    public View.OnClickListener itemClickListener;

    /**
     * Original paddings captured at construction so the RTL adjustment starts from them and does
     * not shrink the padding again on repeated calls.
     */
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public TakeMeThereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    private void observeLiveItems(){
        // observeForever is not tied to a lifecycle, so onDetachedFromWindow has to remove it.
        History.getQuickAccessLocationHistory().getLiveItems().observeForever(liveItemsObserver);
    }

    /**
     * Replaces every child on each emission. Example: 2 history items with a maximum of 4 gives 2
     * items plus one add item, 3 children in all; a null or empty list shows the template items.
     */
    public final Observer<List<HistoryItem<SmartLocation>>> liveItemsObserver = (items) -> {
        removeAllViews();

        SmartLocationResourceProvider res = new SmartLocationResourceProvider(getContext());

        final boolean visualizeEmptyState = items == null || items.isEmpty();
        final int itemsCount = visualizeEmptyState
                ? res.getTemplateItems().size()
                : items.size();

        int index = 0;
        while (index < itemsCount) {
            SmartLocationCandidate candidate = visualizeEmptyState
                    ? res.getTemplateItems().get(index)
                    : items.get(index).getData();
            TakeMeThereItemView view = TakeMeThereItemView.create(getContext(), candidate, this, itemTextColor, dragAndDropStyle);
            view.setEditItemClickListener(internalEditListener);
            // The drag-and-drop tag is the Integer 0 for template items and the candidate's
            // location for history items.
            view.setTag(R.id.tag_drag_and_drop, visualizeEmptyState ? Integer.valueOf(0) : candidate.getLocation());
            addView(view);

            index++;
        }

        // No add item appears once the item count reaches maxItemCount, including when there are
        // at least that many template items.
        if (itemsCount < maxItemCount) {
            TakeMeThereItemView itemView = TakeMeThereItemView.create(getContext(), SmartLocationCandidate.getEmpty(), this, itemTextColor, dragAndDropStyle);
            itemView.setEditItemClickListener(internalEditListener);
            addView(itemView);
        }

        // Done after the add item is added so every child gets the handler; on items this only
        // stores the listener.
        for (int i=0; i < getChildCount(); i++)
            getChildAt(i).setOnClickListener(itemClickListener);
    };

    private void onItemClicked(View view) {
        if (!(view instanceof TakeMeThereItemView))
            return;

        if (listener != null) {
            // The event is tracked only when a listener is set, so selections without a listener
            // are not counted.
            Webbug.trackEvent("takemethere-selected", new Webbug.Param("type", trackingType));
            SmartLocationCandidate candidate = ((TakeMeThereItemView) view).candidate;
            listener.onItemSelected(view, candidate);
        }
    }

    private void onEditItemClicked(SmartLocationCandidate candidate) {
        if (editItemListener != null)
            editItemListener.onEditRequested(candidate);
    }

    public final void readAttributes(AttributeSet attrs) {
        // Runs from the constructor, so orientation, paddings and both listeners exist before the
        // first live update builds items.
        setOrientation(HORIZONTAL);

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();

        internalEditListener = this::onEditItemClicked;
        itemClickListener = this::onItemClicked;

        final TypedArray themeArr = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TakeMeThereView, 0, 0
        );

        try {
            int textColor = DrawableUtils.getColor(getContext(), R.color.haf_text_normal);
            itemTextColor = themeArr.getColor(R.styleable.TakeMeThereView_haf_itemTextColor, textColor);
            dragAndDropStyle = themeArr.getBoolean(R.styleable.TakeMeThereView_item_style_drag_and_drop, false);
        }
        finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            themeArr.recycle();
        }

    }

    /**
     * With middle dividers shown, reports whether any child from the given index on is visible.
     */
    public final boolean hasVisibleChildFrom(int childIndex) {
        // Stays false when middle dividers are off, whatever the children's visibility.
        boolean hasVisibleChildren = false;
        if ((getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0) {
            for (int i = childIndex; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleChildren = true;
                    break;
                }
            }
        }
        return hasVisibleChildren;
    }

    @Override
    public final boolean hasDividerBeforeChildAt(int childIndex) {
        // Only RTL replaces the default rule: a divider goes before child i when child i or any
        // later child is visible.
        if (getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)
            return super.hasDividerBeforeChildAt(childIndex);

        return hasVisibleChildFrom(childIndex);

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts observing through AppUtils.runOnUiThread, so registration happens on the UI
        // thread.
        AppUtils.runOnUiThread(this::observeLiveItems);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        History.getQuickAccessLocationHistory().getLiveItems().removeObserver(liveItemsObserver);
    }

    @Override
    public final void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);

        // For RTL with middle dividers, the view aligns left and trims the left padding by one
        // divider width. Example: original left padding 16 and divider width 2 give 14.
        if (layoutDirection == LAYOUT_DIRECTION_RTL
                && (getShowDividers() & SHOW_DIVIDER_MIDDLE) != 0) {
            setGravity(Gravity.LEFT);
            setPadding(
                    paddingLeft - getDividerDrawable().getIntrinsicWidth(),
                    paddingTop,
                    paddingRight,
                    paddingBottom);
        }

    }

    /**
     * Must be called for selections and edits to reach the host; trackingType is sent as the
     * "type" parameter of the selection event.
     */
    public void setListener(
            ItemSelectedListener listener,
            TakeMeThereItemView.EditItemClickListener editItemListener,
            String trackingType
    ) {
        this.listener = listener;
        this.editItemListener = editItemListener;
        this.trackingType = trackingType;
    }

    public interface ItemSelectedListener {
        void onItemSelected(View view, SmartLocationCandidate candidate);
    }

}
