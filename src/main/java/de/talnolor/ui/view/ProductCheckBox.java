/*
 * A horizontal row holding a product icon and a checkbox, inflated from a layout, that behaves as
 * one Checkable. The check state lives only in the inner CompoundButton. A tap anywhere on the row
 * flips it through performClick. Every change to the checkbox, whatever its cause, goes through
 * CheckChangeListener, which reports this row and its new state to the single registered
 * CheckedChangeListener.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.utils.ViewUtils;

/**
 * View to show a product checkbox, consisting of a
 * product icon and the linked checkbox.
 */

public class ProductCheckBox extends LinearLayout implements Checkable
{
    /**
     * There is only one listener; setOnCheckedChangeListener replaces it, and null stops
     * notifications.
     */
    public CheckedChangeListener changeListener;
    public ImageView productIcon;
    public CompoundButton checkBox;


    public ProductCheckBox(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);

        initView();
    }


    public ProductCheckBox(Context context)
    {
        super(context);

        initView();
    }


    public final void initView()
    {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setClickable(true);

        // A clickable background is added only when none came from XML or a style.
        if (getBackground() == null)
        {
            ViewUtils.setClickableViewBackground(this);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.haf_view_product_checkbox, this, true);

        productIcon = findViewById(R.id.image_product_icon);
        checkBox = findViewById(R.id.check_my_checkbox);
        checkBox.setOnCheckedChangeListener(new CheckChangeListener());

        // set unique id
        int id = ViewUtils.generateViewId();
        // Giving the checkbox a freshly generated id keeps several rows in one view hierarchy from
        // sharing the id from the layout.
        checkBox.setId(id);
    }


    @Override
    public final boolean isChecked()
    {
        return checkBox.isChecked();
    }


    @Override
    public final void toggle()
    {
        // Goes through setChecked, so subclasses that override setChecked also see toggles.
        setChecked(!isChecked());
    }


    @Override
    public void setChecked(final boolean isChecked)
    {
        checkBox.setChecked(isChecked);
    }


    public void setText(CharSequence label)
    {
        checkBox.setText(label);
    }


    public void setText(int labelResId)
    {
        checkBox.setText(labelResId);
    }


    public void setProductIcon(int resId)
    {
        productIcon.setImageResource(resId);
    }


    public void setProductIcon(Drawable drawable)
    {
        productIcon.setImageDrawable(drawable);
    }


    @Override
    public final boolean performClick()
    {
        // The check state is flipped before super.performClick, so any OnClickListener on the row
        // already sees the new state.
        checkBox.setChecked(!checkBox.isChecked());
        return super.performClick();
    }


    public void setOnCheckedChangeListener(CheckedChangeListener listener)
    {
        changeListener = listener;
    }


    public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener
    {
        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
        {
            if (changeListener != null)
            {
                // Reports the whole row, not the inner CompoundButton, as the changed view.
                changeListener.notifyChecked(ProductCheckBox.this, isChecked());
            }
        }
    }

    public interface CheckedChangeListener
    {
        void notifyChecked(View view, boolean isChecked);
    }
}
