/*
 * Provides a single tab cell for the bottom bar that displays one NavigationMenuEntry's label,
 * label color, icon and background. The bar calls bind once per tab and then select or deselect as
 * the selection changes. Those calls set the selected state on the tab and its image and text
 * views, and can animate the content's top padding toward a selected or unselected value.
 */
package de.talnolor.ui.bottomnavigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import de.talnolor.app.menu.entries.IconizedMenuEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.TextualMenuEntry;

import talnolor.TabDeselectAnimatorListener;
import talnolor.TabSelectAnimatorListener;
import androidx.core.view.ViewCompat;

public class BottomNavigationTab extends FrameLayout {

    public NavigationMenuEntry entry;

    public View contentView;
    public ImageView imageView;
    public TextView textView;
    public int selectedPadding;
    public int unselectedPadding;

    public BottomNavigationTab(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));
    }

    public void select(int duration, boolean active) {
        if (active) {
            // The animation starts from the current top padding, so a toggle that interrupts a
            // running animation continues from where it stands. Each value is handed to a listener
            // built on this tab.
            ValueAnimator animator = ValueAnimator.ofInt(
                contentView.getPaddingTop(),
                selectedPadding
            );
            TabSelectAnimatorListener tabSelectAnimatorListener =
                    new TabSelectAnimatorListener(this);
            animator.addUpdateListener(tabSelectAnimatorListener);
            animator.setDuration(duration);
            animator.start();
        }
        // The selected state lets state-based drawables and color lists on the tab, icon and label
        // switch to their selected look.
        setSelected(true);
        imageView.setSelected(true);
        textView.setSelected(true);
    }

    public void deselect(int duration, boolean active) {
        if (active) {
            ValueAnimator animator = ValueAnimator.ofInt(
                contentView.getPaddingTop(),
                unselectedPadding
            );
            TabDeselectAnimatorListener listener = new TabDeselectAnimatorListener(this);
            animator.addUpdateListener(listener);
            animator.setDuration(duration);
            animator.start();
        }
        setSelected(false);
        imageView.setSelected(false);
        textView.setSelected(false);
    }

    public void setLabel(CharSequence label) {
        textView.setText(label);
    }

    public void setIcon(Drawable icon) {
        imageView.setImageDrawable(icon);
    }

    public void setBackgroundTextColor(ColorStateList color) {
        textView.setTextColor(color);
    }

    /**
     * The entry is stored first because the bar reads it back on click to find the tab's tag. An
     * entry can be both textual and iconized, and then gets both label and icon.
     */
    public final void bind(@NonNull NavigationMenuEntry entry) {
        Context context = getContext();
        this.entry = entry;
        if (entry instanceof TextualMenuEntry) {
            TextualMenuEntry textualEntry = ((TextualMenuEntry) entry);
            setLabel(textualEntry.getTitle(context));
            setBackgroundTextColor(textualEntry.getTitleTextColor(context));
        }
        if (entry instanceof IconizedMenuEntry) {
            Drawable icon = ((IconizedMenuEntry) entry).getIcon(context);
            // The icon is copied from its constant state and mutated so that state changes on this
            // tab do not leak into other drawables sharing that state; a null icon, or one without
            // a constant state, clears the image.
            Drawable.ConstantState constantState = icon != null ? icon.getConstantState() : null;
            setIcon(constantState != null ?
                constantState.newDrawable(context.getResources()).mutate() :
                null);
        }
        ViewCompat.setBackground(this, entry.getBackground(context));
    }
}
