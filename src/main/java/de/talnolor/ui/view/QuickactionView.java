/*
 * Flex-wrapping bar of quick action buttons whose visibility, order, row breaks and dividers are
 * recomputed from a ButtonState. init reads the theme attributes and sets the static layout flag
 * the buttons read while being inflated, then inflates the layout and looks up each button.
 * updateButtons shows or hides each button and lists the visible ones in a fixed order. It then
 * resets their dividers and wrap flags and splits them into rows when there are more than
 * maxItemsInLine. The remaining setters forward a listener or a selected, enabled or icon state to
 * one button, doing nothing if that button is absent.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import de.talnolor.android.R;
import de.talnolor.utils.ViewUtils;

import talnolor.AppConfig2;

import java.util.ArrayList;

public class QuickactionView extends FlexboxLayout {

    // Read by QuickActionButton to choose its layout
    public static boolean textNextToIcon;

    public QuickActionButton pushButton;
    public QuickActionButton exportButton;
    public QuickActionButton calendarButton;
    public QuickActionButton mapButton;
    public QuickActionButton navigateButton;
    public QuickActionButton saveButton;
    public QuickActionButton extContentTariffsButton;

    /**
     * Row length limit from the theme. It defaults to Integer.MAX_VALUE, so without the attribute
     * all buttons stay on one row.
     */
    public int maxItemsInLine;

    public boolean pushUnavailable;

    public QuickactionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    // Starts a new line at the given index and hides the dividers that are no longer needed
    public static void hideDividersFrom(int index, ArrayList<QuickActionButton> buttons) {
        // Expects 1 <= index < buttons.size(), because the button before index is touched too;
        // outside that range get throws.
        QuickActionButton lastOfRow = buttons.get(index);
        FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) lastOfRow.getLayoutParams();
        // Wrap-before makes the flexbox begin a new row at this button, so index equals the number
        // of buttons on the first row.
        params.setWrapBefore(true);
        lastOfRow.setLayoutParams(params);

        // The button ending the first row loses its vertical divider, and every button on the
        // following row loses its horizontal divider.
        buttons.get(index - 1).setVerticalDivider(false);
        for (int i = index; i < buttons.size(); i++) {
            buttons.get(i).setHorizontalDivider(false);
        }
    }

    public final void init(AttributeSet attrs) {
        boolean textNextToIcon;
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.QuickActionView, 0, 0);
        try {
            textNextToIcon = a.getBoolean(R.styleable.QuickActionView_textNextToIconFlag, false);
            maxItemsInLine = a.getInt(R.styleable.QuickActionView_maxItemsInLine, Integer.MAX_VALUE);
        } finally {
            a.recycle();
        }

        // The static flag is shared by every instance, so the most recently initialised view
        // decides the layout of buttons inflated afterwards. It is true only when both the theme
        // attribute and the app config flag are set.
        QuickactionView.textNextToIcon = textNextToIcon && AppConfig2.instance.getBoolean("DETAILS_QUICK_ACTION_TEXT_NEXT_TO_ICON", false);

        // Must come after the flag is set, because inflating creates the QuickActionButtons, which
        // read it in their constructors.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_quickaction, this, true);
        pushButton = (QuickActionButton) findViewById(R.id.button_push);
        exportButton = (QuickActionButton) findViewById(R.id.button_export);
        calendarButton = (QuickActionButton) findViewById(R.id.button_calendar);
        mapButton = (QuickActionButton) findViewById(R.id.button_map);
        navigateButton = (QuickActionButton) findViewById(R.id.button_start_navigation);
        saveButton = (QuickActionButton) findViewById(R.id.button_action_favorite);
        extContentTariffsButton = (QuickActionButton) findViewById(R.id.button_ext_content_tariffs);
    }

    public final void updateButtons(ButtonState state) {
        ViewUtils.setVisible(navigateButton, state.isNavigateVisible());
        ViewUtils.setVisible(mapButton, state.isMapVisible());
        ViewUtils.setVisible(exportButton, state.isExportVisible());
        ViewUtils.setVisible(calendarButton, state.isCalendarVisible());
        ViewUtils.setVisible(saveButton, state.isSaveVisible());
        ViewUtils.setVisible(pushButton, state.isPushVisible());
        ViewUtils.setVisible(extContentTariffsButton, state.isExtContentTariffsVisible());

        // Guarded so a layout without the tariffs button does not fail here.
        if (extContentTariffsButton != null) {
            extContentTariffsButton.setText(state.getExtContentTariffsText());
        }

        // Collected in a fixed order, push first and tariffs last; the row split below counts
        // positions in this order.
        ArrayList<QuickActionButton> visibleButtons = new ArrayList<>();
        if (state.isPushVisible()) {
            visibleButtons.add(pushButton);
        }
        if (state.isExportVisible()) {
            visibleButtons.add(exportButton);
        }
        if (state.isCalendarVisible()) {
            visibleButtons.add(calendarButton);
        }
        if (state.isMapVisible()) {
            visibleButtons.add(mapButton);
        }
        if (state.isNavigateVisible()) {
            visibleButtons.add(navigateButton);
        }
        if (state.isSaveVisible()) {
            visibleButtons.add(saveButton);
        }
        if (state.isExtContentTariffsVisible()) {
            visibleButtons.add(extContentTariffsButton);
        }

        // Resets every visible button to all dividers shown and no forced wrap, so an earlier
        // call's row split does not carry over.
        for (QuickActionButton button : visibleButtons) {
            button.setHorizontalDivider(true);
            button.setVerticalDivider(true);
            FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) button.getLayoutParams();
            params.setWrapBefore(false);
            button.setLayoutParams(params);
        }

        final int buttonsCount = visibleButtons.size();
        // All buttons fit on one row, so none needs a horizontal divider.
        if (buttonsCount <= maxItemsInLine) {
            for (QuickActionButton button : visibleButtons) {
                button.setHorizontalDivider(false);
            }
        } else {
            // Row split for more than maxItemsInLine buttons: 5 gives rows of 2 and 3, 6 gives 3
            // and 3, and 7 or 8 give 4 plus the rest. Other counts get no forced wrap and keep
            // their horizontal dividers. Example: with 6 visible and maxItemsInLine 4,
            // hideDividersFrom(3) runs. Button 2 loses its vertical divider and buttons 3 to 5
            // lose their horizontal ones.
            switch (buttonsCount) {
                case 5: {
                    hideDividersFrom(2, visibleButtons);
                    break;
                }
                case 6: {
                    hideDividersFrom(3, visibleButtons);
                    break;
                }
                case 7:
                case 8: {
                    hideDividersFrom(4, visibleButtons);
                    break;
                }
            }
        }

        // The last visible button ends the final row, so its vertical divider is hidden.
        if (visibleButtons.size() > 0) {
            visibleButtons.get(buttonsCount - 1).setVerticalDivider(false);
        }

        // The whole bar disappears when no button is visible.
        ViewUtils.setVisible(this, visibleButtons.size() > 0);
    }

    /**
     * This and the following listener and state setters each target one button and do nothing if
     * the inflated layout lacks it.
     */
    public void setCalendarListener(OnClickListener listener) {
        View button = calendarButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setExportListener(OnClickListener listener) {
        View button = exportButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setExtContentTariffsListener(OnClickListener listener) {
        View button = extContentTariffsButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setMapButtonEnabled(boolean enabled) {
        final View button = mapButton;
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public void setMapListener(OnClickListener listener) {
        View button = mapButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setNavigateButtonState(boolean navigationStarted) {
        View button = navigateButton;
        if (button != null) {
            button.setSelected(navigationStarted);
        }
    }

    public void setNavigateListener(OnClickListener listener) {
        View button = navigateButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Shares the push icon with setPushButtonUnavailable, so whichever of the two runs last
     * decides the drawable.
     */
    public void setPushButtonInSections(boolean inSectionList) {
        QuickActionButton button = pushButton;
        if (button != null) {
            button.setImageDrawable(inSectionList ? R.drawable.haf_quickaction_section_push : R.drawable.haf_quickaction_push);
        }
    }

    public void setPushButtonState(boolean push) {
        View button = pushButton;
        if (button != null) {
            button.setSelected(push);
        }
    }

    public void setPushButtonUnavailable(boolean unavailable) {
        pushUnavailable = unavailable;
        QuickActionButton button = pushButton;
        if (button != null) {
            button.setImageDrawable(unavailable ? R.drawable.haf_quickaction_push_unavailable : R.drawable.haf_quickaction_push);
        }
    }

    public void setPushListener(OnClickListener listener) {
        View button = pushButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setSaveButtonState(boolean saved) {
        View button = saveButton;
        if (button != null) {
            button.setSelected(saved);
        }
    }

    public void setSaveListener(OnClickListener listener) {
        View button = saveButton;
        if (button != null) {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Supplies the visibility answers and the tariffs text that updateButtons reads. This base
     * returns false from the export, calendar, navigate, save and tariffs getters, and null for
     * the text.
     */
    public static class ButtonState {
        public boolean isPushVisible() {
            throw null;
        }

        public boolean isExportVisible() {
            return false;
        }

        public boolean isCalendarVisible() {
            return false;
        }

        public boolean isMapVisible() {
            throw null;
        }

        public boolean isNavigateVisible() {
            return false;
        }

        public boolean isSaveVisible() {
            return false;
        }

        public boolean isExtContentTariffsVisible() {
            return false;
        }

        public String getExtContentTariffsText() {
            return null;
        }
    }

}
