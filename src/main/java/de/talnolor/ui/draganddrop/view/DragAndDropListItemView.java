/*
 * Abstract base for list rows that serve as drag targets, marking hovering with a custom drawable
 * state so row backgrounds can change under a drag. Enter and location events turn the hovered
 * flag on; exit, drop and end turn it off, and each change refreshes the drawable state.
 * Subclasses supply the content; the drag callbacks and onCreateDrawableState are final.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import de.talnolor.android.R;

import talnolor.DragTarget;

public abstract class DragAndDropListItemView extends RelativeLayout implements DragTarget
{
    public static final int[] DRAG_HOVERED_STATE_SET = new int[]{R.attr.state_drag_hovered};

    public boolean dragHovered = false;

    public DragAndDropListItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public final void onDragExited()
    {
        setDragHovered(false);
    }

    @Override
    public final void onDragEntered()
    {
        setDragHovered(true);
    }

    @Override
    public final boolean onDrop()
    {
        setDragHovered(false);
        // The drop is always accepted; clearing hover first keeps the row from staying
        // highlighted.
        return true;
    }

    @Override
    public final void onDragEnded()
    {
        setDragHovered(false);
    }

    @Override
    public final void onDragLocation()
    {
        // Repeated location events keep the flag set for as long as the drag stays over the row.
        setDragHovered(true);
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace)
    {
        final int[] drawableState;
        if (dragHovered)
        {
            // reserve one extra slot for the drag-hovered state
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            // The state array was sized one larger than asked, leaving exactly one free slot for
            // this merge.
            View.mergeDrawableStates(drawableState, DRAG_HOVERED_STATE_SET);
        }
        else
        {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    public void setDragHovered(boolean dragHovered)
    {
        this.dragHovered = dragHovered;
        // Without the refresh the new flag would only show after some other state change.
        refreshDrawableState();
    }

}
