/*
 * An image button that acts as a drag target and shows hovering through a custom drawable state,
 * so a state-list drawable can restyle it while something is dragged over it. Every drag callback
 * sets or clears the hovered flag through setDragHovered, which asks the framework to rebuild the
 * drawable state via onCreateDrawableState.
 */
package de.talnolor.ui.draganddrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import de.talnolor.android.R;

import talnolor.DragTarget;

public class DragAndDropImageButton extends AppCompatImageButton implements DragTarget
{
    public static final int[] DRAG_HOVERED_STATE_SET = new int[]{R.attr.state_drag_hovered};

    public boolean dragHovered = false;

    public DragAndDropImageButton(Context context, AttributeSet attrs)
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
        // Reports the drop as accepted after dropping the hovered look.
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
        // Each location update keeps the hovered state on while the drag stays over the button.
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
            // This fills the slot reserved by extraSpace + 1; without that extra slot the returned
            // array would have no room for the hovered state.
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
        // Triggers onCreateDrawableState again so the drawable picks up the new flag at once.
        refreshDrawableState();
    }
}
