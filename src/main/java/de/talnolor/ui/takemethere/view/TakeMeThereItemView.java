/*
 * A list entry that shows one quick-access location candidate as an optional name and an icon, and
 * acts as a click, long-click and drag-and-drop target. Items are built through create(), which
 * inflates one of two layouts, fills in text and icon, and recomputes the accessibility
 * description. A click on a complete candidate goes to the stored click listener, while an
 * incomplete candidate, a long click or a drop on an incomplete candidate goes to the edit
 * listener. Drag callbacks toggle a hover flag that adds an extra drawable state.
 */
package de.talnolor.ui.takemethere.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talnolor.android.R;
import de.talnolor.data.history.SmartLocationCandidate;
import de.talnolor.utils.ViewUtils;

import talnolor.AppConfig2;
import talnolor.DragTarget;
import talnolor.DrawableUtils;
import talnolor.TextJoiner2;

/**
 * View item for TakeMeThereView
 * Item may be of different styles, displaying a title and/or a drawable icon
 */
public class TakeMeThereItemView extends LinearLayout implements DragTarget {

    /**
     * Extra drawable state merged in while dragHovered is set, so state-list backgrounds can style
     * the item under a drag.
     */
    public static final int[] dragHoveredState = {R.attr.state_drag_hovered};

    public boolean dragHovered = false;
    public View.OnClickListener clickListener;
    public EditItemClickListener editItemClickListener;
    public SmartLocationCandidate candidate;

    /**
     * Inflation calls this constructor, so init() runs while candidate is still null and the first
     * content description is the "add item" text.
     */
    public TakeMeThereItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Passes parent to inflate with attachToRoot false, so layout params come from the parent but
     * the caller must add the view itself.
     */
    public static TakeMeThereItemView create(
            @NonNull Context context,
            SmartLocationCandidate candidate,
            @Nullable TakeMeThereView parent,
            @ColorInt int textColor,
            boolean dragAndDrop
    ) {
        int viewRes = dragAndDrop ? R.layout.haf_takemethere_item_draganddrop : R.layout.haf_takemethere_item;
        // The cast needs the root of both layouts to be a TakeMeThereItemView.
        TakeMeThereItemView view = (TakeMeThereItemView) LayoutInflater.from(context).inflate(viewRes, parent, false);
        view.candidate = candidate;

        TextView itemTextView = view.findViewById(R.id.text_takemethere_name);
        // The name shows only when the layout has the text view and the config flag, which
        // defaults to false, is on; a null title falls back to the empty-text string.
        if (itemTextView != null
                && AppConfig2.instance.getBoolean("TAKEMETHERE_ITEM_NAME_VISIBLE", false)) {
            String candidateName = candidate.getTitle() != null
                    ? candidate.getTitle()
                    : view.getContext().getString(R.string.haf_takemethere_empty_text);
            ViewUtils.setTextAndVisibility(itemTextView, candidateName);
            itemTextView.setTextColor(textColor);
        }

        ImageView itemImageView = view.findViewById(R.id.image_takemethere_icon);
        if (itemImageView != null) {
            Drawable candidateDrawable = candidate.getDrawable(view.getContext());
            // With no candidate drawable, the generic "add" icon is shown instead.
            if (candidateDrawable == null)
                candidateDrawable = DrawableUtils.getDrawable(view.getContext(), R.drawable.haf_ic_takemethere_add);
            itemImageView.setImageDrawable(candidateDrawable);
        }

        // Recomputed here because the constructor built it before candidate was assigned.
        view.setContentDescription(view.buildContentDescription());

        return view;
    }

    /**
     * Incomplete candidates ask for editing instead of selection, so a half-configured slot opens
     * the editor when tapped.
     */
    private void onViewClicked(View view) {
        if (candidate == null)
            return;

        if (!candidate.isComplete()) {
            if (candidate != null && editItemClickListener != null)
                editItemClickListener.onEditRequested(candidate);
        } else if (clickListener != null)
            clickListener.onClick(this);
    }

    public final boolean onViewLongClicked(View view) {
        if (candidate != null && editItemClickListener != null)
            editItemClickListener.onEditRequested(candidate);
        // Returns true to consume the long click, so a normal click does not also fire.
        return true;
    }

    /**
     * Uses the title alone, appends the location when its string differs from the title, or
     * appends the empty-location text when there is no location. With no candidate or no title it
     * falls back to the "add item" text. Example: title "Home" with location text "Main St 1"
     * gives "Home Main St 1".
     */
    public final CharSequence buildContentDescription() {
        String contentDescription;
        if (candidate != null
                && candidate.getTitle() != null) {
            contentDescription = candidate.getTitle();
            if (candidate.getLocation() != null) {
                if (!candidate.getTitle().equals(candidate.getLocation().toString()))
                    contentDescription = TextJoiner2.join(contentDescription, " ").append(candidate.getLocation()).toString();
            }
            else {
                contentDescription = TextJoiner2.join(contentDescription, " ").append(getContext().getString(R.string.haf_descr_takemethere_empty_text)).toString();
            }
        }
        else
            contentDescription = getContext().getString(R.string.haf_descr_takemethere_add_item);

        return contentDescription;
    }

    public final void init(){
        setClickable(true);
        // Registered on super because this class's setOnClickListener only stores the listener and
        // never replaces this routing handler.
        super.setOnClickListener(this::onViewClicked);
        setOnLongClickListener(this::onViewLongClicked);
        setContentDescription(buildContentDescription());
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (!dragHovered)
            return super.onCreateDrawableState(extraSpace);

        // Asks for one extra slot so the single hovered state fits in the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, dragHoveredState);
        return drawableState;
    }

    public void setDragHovered(boolean dragHovered) {
        this.dragHovered = dragHovered;
        // Triggers onCreateDrawableState again so the hover state is applied or dropped.
        refreshDrawableState();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setEditItemClickListener(EditItemClickListener editItemClickListener) {
        this.editItemClickListener = editItemClickListener;
    }

    @Override
    public final void onDragEntered() {
        setDragHovered(true);
    }

    @Override
    public final void onDragExited() {
        setDragHovered(false);
    }

    @Override
    public final void onDragStarted() {
        setDragHovered(true);
    }

    @Override
    public final void onDragEnded() {
        setDragHovered(false);
    }

    /**
     * Clears hover first; returns true only for a non-null complete candidate, and an incomplete
     * one opens the editor and rejects the drop.
     */
    @Override
    public final boolean onDrop() {
        setDragHovered(false);
        if (candidate == null || !candidate.isComplete()) {
            if (candidate != null && editItemClickListener != null)
                editItemClickListener.onEditRequested(candidate);
            return false;
        }
        return true;
    }

    public interface EditItemClickListener {
        void onEditRequested(SmartLocationCandidate candidate);
    }

}
