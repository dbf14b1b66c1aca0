/*
 * Shows a formatted options summary inside a horizontally swipeable layout, together with a reset
 * button, a top divider and background views inflated from a layout resource. The constructor
 * turns swiping off before initView runs, so the swipe background starts hidden. initView then
 * reads the XML attributes for visibilities, text color, maximum lines, label style and label
 * format. setDescriptionText puts a description into that format, styles the characters in front
 * of it and sets an accessibility description. The static helpers let callers choose visibility
 * and fallback text from an OptionDescriptionProvider without needing an instance.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.utils.TalnolorTextUtils;
import de.talnolor.utils.OptionDescriptionProvider;
import de.talnolor.utils.ViewUtils;

import talnolor.DrawableUtils;

public class OptionDescriptionView extends HorizontalSwipeLayout
{
    public TextView descriptionView;
    /**
     * Plain String copy of the last non-null description, which is used to build the content
     * description.
     */
    public String descriptionText;
    public View dividerTopView;
    public ImageButton resetButton;
    public View clickableBackgroundView;
    public View backgroundView;
    public View swipeBackgroundView;
    /**
     * Style resource applied to the label part of the formatted text; it falls back to a default
     * style when the attribute is absent.
     */
    public int descriptionLabelStyle;
    /**
     * Format pattern with one placeholder for the description; initView always leaves it non-null.
     */
    public String descriptionLabelFormat;


    public OptionDescriptionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Assigned directly instead of through setSwipeEnabled, because that override touches
        // swipeBackgroundView, which is only looked up in initView; initView reads this value to
        // hide the swipe background.
        swipeEnabled = false;
        initView(attrs);
    }


    /**
     * A null provider, a null description or an empty description gives GONE; for example, ""
     * gives GONE and "Bus" gives VISIBLE.
     */
    public static int getDescriptionVisibility(OptionDescriptionProvider optionProvider)
    {
        if (optionProvider == null)
        {
            return View.GONE;
        }

        String optionsDescription = optionProvider.getOptionsDescription();

        return (optionsDescription == null || optionsDescription.length() == 0) ? View.GONE : View.VISIBLE;
    }


    /**
     * Falls back to the "none" string resource in the same cases where getDescriptionVisibility
     * returns GONE; otherwise the description is parsed as HTML.
     */
    public static CharSequence getDisplayDescription(OptionDescriptionProvider optionProvider, Resources resources)
    {
        if (optionProvider == null)
        {
            return resources.getText(R.string.haf_options_none);
        }
        else
        {
            String optionsDescription = optionProvider.getOptionsDescription();

            return (optionsDescription == null || optionsDescription.length() == 0) ? resources.getText(R.string.haf_options_none) : TalnolorTextUtils.fromHtmlNotNull(optionsDescription);
        }
    }


    public final void initView(AttributeSet attrs)
    {

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below can reach them.
        layoutInflater.inflate(R.layout.haf_view_option_description, this, true);

        dividerTopView = findViewById(R.id.view_options_divider_top);
        descriptionView = findViewById(R.id.text_option_description);
        resetButton = findViewById(R.id.button_option_reset);

        clickableBackgroundView = findViewById(R.id.view_options_clickable_background);
        backgroundView = findViewById(R.id.view_options_background);
        swipeBackgroundView = findViewById(R.id.view_swipe_background);
        ViewUtils.setVisible(swipeBackgroundView, swipeEnabled);

        // No default style attribute or style is given, so only values set in XML or the theme
        // apply; the finally block recycles the array even if reading fails.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OptionDescriptionView, 0, 0);
        try
        {

            if (resetButton != null)
            {
                // The integer is passed straight to setVisibility, so the XML value must be one of
                // the View visibility constants; the default is VISIBLE.
                resetButton.setVisibility(typedArray.getInteger(R.styleable.OptionDescriptionView_resetButtonVisibility, View.VISIBLE));
            }

            if (dividerTopView != null)
            {
                dividerTopView.setVisibility(typedArray.getInteger(R.styleable.OptionDescriptionView_dividerTopVisibility, View.VISIBLE));
            }

            if (descriptionView != null)
            {
                int descriptionColor = typedArray.getColor(R.styleable.OptionDescriptionView_descriptionTextColor, DrawableUtils.getColor(getContext(), R.color.haf_text_normal));
                descriptionView.setTextColor(descriptionColor);

                // The default of 0 means no limit, and setMaxLines is called only for positive
                // values.
                int descriptionMaxLines = typedArray.getInt(R.styleable.OptionDescriptionView_descriptionMaxLines, 0);
                if (descriptionMaxLines > 0)
                {
                    descriptionView.setMaxLines(descriptionMaxLines);
                }
            }

            descriptionLabelStyle = typedArray.getResourceId(R.styleable.OptionDescriptionView_descriptionLabelStyle, R.style.HaCon_Text_OptionDescription_Label);

            // getString returns null when the attribute is absent, which triggers the fallback to
            // the string resource.
            descriptionLabelFormat = typedArray.getString(R.styleable.OptionDescriptionView_descriptionLabelText);
            if (descriptionLabelFormat == null)
            {
                descriptionLabelFormat = getContext().getString(R.string.haf_options_description);
            }

            // In display-only mode both background drawables are removed, so the row shows no
            // background or pressed feedback.
            if (typedArray.getBoolean(R.styleable.OptionDescriptionView_displayOnly, false))
            {
                if (clickableBackgroundView != null)
                {
                    clickableBackgroundView.setBackground(null);
                }
                if (backgroundView != null)
                {
                    backgroundView.setBackground(null);
                }
            }

        }
        finally
        {
            typedArray.recycle();
        }
    }


    public void setResetClickListener(OnClickListener listener)
    {
        resetButton.setOnClickListener(listener);
    }


    public void setDividerTopVisibility(int visibility)
    {
        dividerTopView.setVisibility(visibility);
    }


    public void setResetButtonVisibility(int visibility)
    {
        resetButton.setVisibility(visibility);
    }


    /**
     * A null description clears the text and the content description but leaves descriptionText
     * unchanged.
     */
    public void setDescriptionText(CharSequence description)
    {
        if (description == null)
        {
            setContentDescription(null);
            descriptionView.setText(null);
        }
        else
        {
            descriptionText = "" + description;

            // The %s placeholder uses the description's toString, so any spans in it are not
            // carried into the result.
            SpannableString spannableLabel = new SpannableString(String.format(descriptionLabelFormat, description));

            // The label is taken to be everything before the last description.length() characters;
            // for example, "Options: %s" with "Bus" gives length 12 minus 3, so the first 9
            // characters are styled. When nothing comes before the description, the index is 0 and
            // no span is set.
            int labelStartIndex = spannableLabel.length() - description.length();
            if (labelStartIndex > 0)
            {
                spannableLabel.setSpan(new TextAppearanceSpan(getContext(), descriptionLabelStyle), 0, labelStartIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            descriptionView.setText(spannableLabel);

            Resources r = getResources();
            setContentDescription(r.getString(R.string.haf_descr_options, descriptionText));
        }
    }

    @Override
    public void setSwipeEnabled(boolean swipeEnabled)
    {
        // The swipe background is shown or hidden together with the swipe ability.
        super.setSwipeEnabled(swipeEnabled);
        ViewUtils.setVisible(swipeBackgroundView, swipeEnabled);
    }
}
