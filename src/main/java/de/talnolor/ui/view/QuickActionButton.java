/*
 * Compound button that inflates one of two layouts: an icon view and a text view side by side, or
 * a single button with the icon drawn above its text. The choice comes from the static flag on
 * QuickactionView at construction time and stays fixed afterwards. Each setter therefore branches
 * on it, and the divider setters only act in the side-by-side layout.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import de.talnolor.android.R;
import de.talnolor.utils.ViewUtils;

public class QuickActionButton extends RelativeLayout {

    public boolean textRightLayout;
    public ImageView iconView;
    public TextView textView;
    public Button button;

    public QuickActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
    }

    /**
     * Reads the shared flag before inflating. QuickactionView.init sets that flag before inflating
     * its own layout, which is how nested buttons pick the right variant. Only the views of the
     * chosen layout are looked up; the others stay null.
     */
    public final void applyAttributes(AttributeSet attrs) {
        textRightLayout = QuickactionView.textNextToIcon;
        LayoutInflater.from(getContext()).inflate(textRightLayout ? R.layout.haf_button_quickaction_text_right : R.layout.haf_button_quickaction, this, true);

        if (textRightLayout) {
            iconView = (ImageView) findViewById(R.id.quickaction_button_icon);
            textView = (TextView) findViewById(R.id.quickaction_button_text);
        } else {
            button = (Button) findViewById(R.id.quickaction_button);
        }

        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.QuickActionButton, 0, 0);
        try {
            if (textRightLayout) {
                iconView.setImageDrawable(styledAttributes.getDrawable(R.styleable.QuickActionButton_imageDrawable));
                textView.setText(styledAttributes.getText(R.styleable.QuickActionButton_text));
            } else {
                button.setCompoundDrawablesWithIntrinsicBounds(null, styledAttributes.getDrawable(R.styleable.QuickActionButton_imageDrawable), null, null);
                button.setText(styledAttributes.getText(R.styleable.QuickActionButton_text));
            }
        } finally {
            // Recycled in finally so the styled attribute array is released even if applying a
            // value throws.
            styledAttributes.recycle();
        }
    }

    public void setImageDrawable(@DrawableRes int resId) {
        if (textRightLayout) {
            iconView.setImageResource(resId);
        } else {
            // Zeros leave the left, right and bottom drawables empty, so the icon sits on top.
            button.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
    }

    public void setText(String text) {
        if (textRightLayout) {
            textView.setText(text);
        } else {
            button.setText(text);
        }
    }

    public void setHorizontalDivider(boolean show) {
        if (textRightLayout) {
            ViewUtils.setVisible(findViewById(R.id.quickaction_button_horizontal_divider), show);
        }
    }

    public void setVerticalDivider(boolean show) {
        if (textRightLayout) {
            ViewUtils.setVisible(findViewById(R.id.quickaction_button_vertical_divider), show);
        }
    }
}
