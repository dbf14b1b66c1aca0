/*
 * Overlay panel of station board options: two radio pairs (times versus countdown, chronological
 * versus grouped by line) plus a product filter bar. init inflates the layout, binds views, wires
 * listeners and then pushes the stored booleans into the radios, in that order because listeners
 * and syncCheckStates need the bound views. Each pair is kept opposite by its listeners, and only
 * the countdown and line listeners store state and call OptionsCallback. Touching the dark
 * background hides the panel; visibility changes of the panel itself go to VisibilityListener, and
 * filter changes go to FilterSelectionListener.
 */
package de.talnolor.location.stationtable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import de.talnolor.android.R;
import de.talnolor.location.stationtable.view.ProductFilterBar;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.ViewUtils;

import talnolor.FilterSelectionListener;
import talnolor.ProductFilterProvider;

public class StationTableOverviewOptions extends ConstraintLayout {

    /**
     * Receives the product filter bit state; while null, filter changes are dropped.
     */
    public FilterSelectionListener selectionListener;

    /**
     * Optional in the layout; setProductFilterVisibilty checks it for null.
     */
    public View transportsLayout;

    /**
     * Told when the user switches between times and countdown, or between chronological and
     * grouped by line.
     */
    public interface OptionsCallback {
        void onCountdownSelected(boolean selected);

        void onLineSelected(boolean selected);
    }

    public ProductFilterBar productFilterBar;

    public RadioButton countdownRadio;
    public RadioButton lineRadio;

    /**
     * Source of truth for the radio pairs: true checks countdown and unchecks times, false the
     * reverse; lineSelected works the same way for line and chrono.
     */
    public boolean countdownSelected;
    public boolean lineSelected;

    public RadioButton timesRadio;

    public RadioButton chronoRadio;

    public OptionsCallback callback;

    public VisibilityListener visibilityCallback;

    public StationTableOverviewOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_overview_options, this, true);
        bindViews();
        setupListeners();
        syncCheckStates();
        // Being clickable makes the panel handle touches that land on it, instead of letting them
        // reach views beneath.
        setClickable(true);
    }

    public final void setupListeners() {
        //sync check states
        timesRadio.setOnCheckedChangeListener(this::onTimesChecked);
        countdownRadio.setOnCheckedChangeListener(this::onCountdownChecked);

        chronoRadio.setOnCheckedChangeListener(this::onChronoChecked);
        lineRadio.setOnCheckedChangeListener(this::onLineChecked);

        productFilterBar.setSelectionChangedListener(this::notifySelectionChanged);

        // A click on a filter item only sends a tracking event; the selection itself arrives
        // through the selection-changed listener.
        productFilterBar.setOnItemClickListener((adapterView, view, i) -> Webbug.trackEvent("stationboard-overview-smartfilter-pressed"));
    }

    public final void bindViews() {
        View.OnTouchListener l = this::onBackgroundTouch;
        // opts_blackbg is required and a missing view would throw here, while opts_blackbg2 is
        // optional.
        findViewById(R.id.opts_blackbg).setOnTouchListener(l);

        final View bg2 = findViewById(R.id.opts_blackbg2);
        if (bg2 != null) {
            bg2.setOnTouchListener(l);
        }

        countdownRadio = findViewById(R.id.opts_countdown);
        timesRadio = findViewById(R.id.opts_times);

        lineRadio = findViewById(R.id.opts_line);
        chronoRadio = findViewById(R.id.opts_chrono);

        transportsLayout = findViewById(R.id.opts_transports_layout);

        productFilterBar = findViewById(R.id.check_products_filter);

    }

    /**
     * Each setChecked that changes a radio fires its listener, which sets the partner opposite;
     * during init the callback is still null, so nothing is reported to the owning screen then.
     */
    public final void syncCheckStates() {
        countdownRadio.setChecked(countdownSelected);

        timesRadio.setChecked(!countdownSelected);

        lineRadio.setChecked(lineSelected);

        chronoRadio.setChecked(!lineSelected);
    }

    /**
     * Returning true consumes the touch, and the first touch event already hides the whole panel.
     */
    private boolean onBackgroundTouch(View view, MotionEvent motionEvent) {
        setVisibility(View.GONE);
        return true;
    }

    /**
     * Only mirrors onto the countdown radio; its listener then records the state and notifies, so
     * each pair keeps its state in one place. The back-and-forth stops because setChecked to the
     * current state fires no listener.
     */
    public final void onTimesChecked(CompoundButton compoundButton, boolean isChecked) {
        countdownRadio.setChecked(!isChecked);
    }

    public final void onCountdownChecked(CompoundButton compoundButton, boolean isChecked) {
        // Stores the state and tells the owning screen through the callback.
        countdownSelected = isChecked;
        timesRadio.setChecked(!isChecked);

        if (callback != null) {
            callback.onCountdownSelected(isChecked);
        }
    }

    /**
     * Mirrors onto the line radio, whose listener holds the state for the grouping pair.
     */
    public final void onChronoChecked(CompoundButton compoundButton, boolean isChecked) {
        lineRadio.setChecked(!isChecked);
    }

    public final void onLineChecked(CompoundButton compoundButton, boolean isChecked) {
        // Stores the state and tells the owning screen through the callback.
        lineSelected = isChecked;
        chronoRadio.setChecked(!isChecked);

        if (callback != null) {
            callback.onLineSelected(isChecked);
        }
    }

    /*
     * give countdown and line, as well as times and chrono, the same width
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The shared width is the larger of the two; for example countdown at 120 px and line at
        // 90 px gives both 120 px. The widths are set after super.onLayout, so they take effect on
        // the next layout pass.
        int d = Math.max(countdownRadio.getMeasuredWidth(), lineRadio.getWidth());

        countdownRadio.setWidth(d);
        lineRadio.setWidth(d);

        d = Math.max(timesRadio.getMeasuredWidth(), chronoRadio.getWidth());

        timesRadio.setWidth(d);
        chronoRadio.setWidth(d);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only the panel's own visibility is forwarded, not changes of ancestors, which also reach
        // this method.
        if (changedView == this && visibilityCallback != null) {
            visibilityCallback.notifyVisibility(visibility);
        }
    }

    private void notifySelectionChanged(int filterState) {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(filterState);
        }
    }

    public void setOnSelectionChangedListener(FilterSelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setCountdownVisibility(boolean visible) {
        ViewUtils.setVisible(findViewById(R.id.opts_time_layout), visible);
    }

    public void setGroupVisibilty(boolean visible) {
        ViewUtils.setVisible(findViewById(R.id.opts_grouping_layout), visible);
    }

    public void setProductFilterVisibilty(boolean visible) {
        if (transportsLayout != null) {
            ViewUtils.setVisible(transportsLayout, visible);
        }
    }

    public void setCallback(OptionsCallback callback) {
        this.callback = callback;
    }

    public void setSelectedProducts(int selectedProducts) {
        // Returns early when the bar already holds the same bit mask; productFilterBar must be
        // bound.
        if (selectedProducts == productFilterBar.getSelectedProducts()) {
            return;
        }

        productFilterBar.setSelectedProducts(selectedProducts);
    }

    public void setAvailableProducts(int availableProducts) {
        if (productFilterBar != null) {
            // Uses the STB_GROUPS filter mode, the same grouping StationTableEntryGroupedView uses
            // to name a product in its content description.
            productFilterBar.setAvailableProducts(availableProducts, ProductFilterProvider.FilterMode.STB_GROUPS);
        }
    }

    public void setVisibilityCallback(VisibilityListener visibilityCallback) {
        this.visibilityCallback = visibilityCallback;
    }

    /**
     * Receives View visibility constants, for example GONE after a background touch.
     */
    public interface VisibilityListener {
        void notifyVisibility(int visibility);
    }
}
