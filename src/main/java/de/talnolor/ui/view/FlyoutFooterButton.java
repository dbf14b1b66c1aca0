/*
 * Inflates an icon above a text label, centred, and fills them from the image_src and text_content
 * attributes. Label visibility comes from the main configuration, and setText replaces only the
 * label text.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.utils.ViewUtils;

/**
 * Footer button of the map flyout showing an icon and an optional text.
 */
public class FlyoutFooterButton extends LinearLayout {

    public AppCompatImageView icon;
    public AppCompatTextView textView;

    public FlyoutFooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public final void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_flyout_footer_button, this, true);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // Both views come from the inflated layout under the platform ids icon and text1.
        icon = findViewById(android.R.id.icon);
        textView = findViewById(android.R.id.text1);

        if(attrs!=null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FlyoutFooterButton, 0, 0);
            try {
                // 0 means no icon attribute was given, in which case the layout's image stays.
                int iconRes = a.getResourceId(R.styleable.FlyoutFooterButton_image_src, 0);
                CharSequence textContent = a.getText(R.styleable.FlyoutFooterButton_text_content);
                if ((icon!=null) && (iconRes!=0)) {
                    icon.setImageResource(iconRes);
                }
                ViewUtils.setText(textView, textContent);

            } finally {
                a.recycle();
            }
        }

        // Applied after the attributes, so the MAP_FLYOUT_FOOTER_SHOW_TEXTS setting, true when
        // unset, decides label visibility regardless of text_content.
        ViewUtils.setVisible(textView, MainConfig.mainInstance.getBoolean("MAP_FLYOUT_FOOTER_SHOW_TEXTS", true));
    }

    /**
     * Replaces the label text through the same helper used for text_content.
     */
    public void setText(CharSequence text){
        ViewUtils.setText(textView, text);
    }
}
