package de.talnolor.events;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.talnolor.android.R;
import de.talnolor.data.request.events.EventGroup;
import de.talnolor.utils.EventResourceProvider;
import de.talnolor.utils.ViewUtils;

import java.util.Collection;

/**
 * {@link EventFilterBar} displays a category selection for an events list
 */
public class EventFilterBar extends FrameLayout {

    public RadioGroup categoryGroup;

    public String selectedGroupId;

    public CategorySelectListener categorySelectListener;
    public OnFilterChangeListener filterChangeListener;

    public final OnClickListener categoryClickListener = this::onCategoryClick;

    public EventFilterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EventFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every category button and the "all" button share this listener. It reports
     * onAllCategoriesSelected only when the "all" button (null group tag) was clicked.
     */
    private void onCategoryClick(View view) {
        if (categorySelectListener != null && view.getTag(R.id.tag_event_group_id) == null) {
            categorySelectListener.onAllCategoriesSelected();
        }
    }

    /**
     * Only the "all" button has a null tag (set in setEventGroups). It is therefore passed on as a
     * null selectedGroupId, which means "all" to the filter listener.
     */
    public final void onCategoryChecked(RadioGroup group, int checkedId) {

        final RadioButton button = group.findViewById(checkedId);
        final Object groupId = button.getTag(R.id.tag_event_group_id);

        // The category listener is notified before selectedGroupId is updated.
        if (categorySelectListener != null) {
            categorySelectListener.onCategorySelected(button.getText().toString());
        }

        selectedGroupId = groupId == null ? null : groupId.toString();
        if (filterChangeListener != null) {
            filterChangeListener.onFilterChanged(selectedGroupId);
        }
    }

    /**
     * Uses {@code delegate} as listener for category selection.
     *
     * @param delegate A listener delegated to forward the category selection, can be null
     * @see #setOnFilterChangeListener(OnFilterChangeListener)
     * @see #setEventGroups(Collection)
     */
    public void setCategorySelectListener(CategorySelectListener delegate) {
        categorySelectListener = delegate;
    }

    /**
     * Builds the filter bar from the given events groups.
     *
     * @see #setCategorySelectListener(CategorySelectListener)
     */
    public void setEventGroups(Collection<EventGroup> groups) {
        // Clears the previous group so repeated calls replace the bar instead of stacking radio
        // groups.
        removeAllViews();

        // Inflated without attaching so it is only added after the buttons and the checked state
        // are set up.
        categoryGroup = (RadioGroup) LayoutInflater.from(getContext()).inflate(R.layout.haf_event_category_selection, this, false);

        // -1 is the id RadioGroup uses for "nothing checked".
        int selectedId = -1; // Invalid ID like default

        for (EventGroup group : groups) {
            // Null entries are skipped and produce neither divider nor button.
            if(group != null) {
                final View divider = LayoutInflater.from(getContext()).inflate(R.layout.haf_divider_horizontal_indent_big, this, false);

                final RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.haf_button_event_radiobutton, this, false);
                button.setText(group.getName());

                final Drawable filterIcon = EventResourceProvider.getFilterIcon(getContext(), group);
                // Keeps the right-hand drawable declared in the button layout and replaces only
                // the left one.
                button.setCompoundDrawablesWithIntrinsicBounds(filterIcon, null, button.getCompoundDrawables()[2], null);
                button.setOnClickListener(categoryClickListener);
                button.setTag(R.id.tag_event_group_id, group.getId());
                // Each button needs a unique id because RadioGroup tracks the checked button by
                // id.
                button.setId(ViewUtils.generateViewId());
                button.setContentDescription(getContext().getString(R.string.haf_descr_events_category, button.getText()));

                categoryGroup.addView(divider);
                categoryGroup.addView(button);

                final int buttonId = button.getId();
                // Restores the selection from an earlier check when the groups are rebuilt.
                if(group.getId().equals(selectedGroupId)) {
                    selectedId = buttonId;
                }
            }
        }

        final RadioButton allCategoriesButton = categoryGroup.findViewById(R.id.radio_all_events);
        allCategoriesButton.setOnClickListener(categoryClickListener);
        allCategoriesButton.setTag(R.id.tag_event_group_id, null);
        // Registered before check() below, so restoring a selection fires onCategoryChecked and
        // notifies both listeners again.
        categoryGroup.setOnCheckedChangeListener((g, id) -> this.onCategoryChecked(g, id));

        if (selectedId != -1) {
            categoryGroup.check(selectedId);
        }
        addView(categoryGroup);
    }

    /**
     * Sets a listener that will receive callbacks on filter changes.
     *
     * @see #setCategorySelectListener(CategorySelectListener)
     * @see #setEventGroups(Collection)
     */
    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        filterChangeListener = listener;
    }


    public interface CategorySelectListener {

        /**
         * Callback for when the "all categories" filter is selected
         */
        void onAllCategoriesSelected();

        /**
         * Callback for when a category group is selected
         *
         * @param name Localized group name
         */
        void onCategorySelected(String name);

    }

    public interface OnFilterChangeListener {
        /**
         * Callback for when a filter is changed
         *
         * @param selectedGroupId New selected filter group, {@code null} indicates the "all" category
         */
        void onFilterChanged(String selectedGroupId);
    }
}
