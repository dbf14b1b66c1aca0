/*
 * A RelativeLayout that inflates a rating prompt with a rate button and a close button, and tracks
 * a two-value state. The constructor wraps the context in a dark or light theme chosen from
 * AppConfig. initView then fetches the shared AppBadgeManager and wires both click listeners.
 * Either button moves the state to 8, notifies the optional StateListener once and calls update on
 * the manager. Before that, the rate button records a tracking event and opens the store page
 * through the hosting Activity. Once the state is 8, the rate button does nothing.
 */
package de.talnolor.reviews.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import de.talnolor.android.R;
import de.talnolor.tracking.Webbug;
import de.talnolor.utils.AppUtils;

import talnolor.AppBadgeManager;
import talnolor.AppConfig;
import androidx.appcompat.view.ContextThemeWrapper;

public class SmartReviewView extends RelativeLayout
{
    /**
     * Only 16 and 8 are ever assigned, and the rate listener throws on any other value.
     */
    public int state;
    public Button positiveButton;
    public ImageButton closeButton;
    public StateListener stateListener;
    /**
     * Holds the process-wide AppBadgeManager instance and is left unset when the view is built in
     * the layout editor.
     */
    public AppBadgeManager reviewManager;

    public interface StateListener
    {
        void onStateChanged(int state);
    }

    public SmartReviewView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }

    public SmartReviewView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        // The themed wrapper must exist before super runs, so that getContext, and with it the
        // inflation in initView, picks up the review style.
        super(new ThemedContext(context), attributeSet, defStyleAttr);
        // 16 = asking the user to rate, 8 = done
        state = 16;
        initView();
    }

    public final void initView()
    {
        if (!isInEditMode())
        {
            Context context = getContext();
            AppBadgeManager manager;
            // The manager is created lazily under the class lock, so concurrent views share one
            // instance, and it receives the application context rather than this view's context.
            synchronized (AppBadgeManager.class)
            {
                if (AppBadgeManager.instance == null)
                {
                    AppBadgeManager.instance = new AppBadgeManager(context.getApplicationContext());
                }
                manager = AppBadgeManager.instance;
            }
            reviewManager = manager;
        }

        // attachToRoot true adds the inflated children directly to this layout, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_smart_review, this, true);
        positiveButton = (Button) findViewById(R.id.button_smartreview_positive);
        closeButton = (ImageButton) findViewById(R.id.button_smartreview_close);
        // Either button may be missing from the layout, so listeners are attached only to the
        // buttons that are found.
        if (positiveButton != null)
        {
            positiveButton.setOnClickListener(new RateClickListener());
        }
        if (closeButton != null)
        {
            closeButton.setOnClickListener(new CloseClickListener());
        }
    }

    public void setStateChangedListener(StateListener stateListener)
    {
        this.stateListener = stateListener;
    }

    public final class CloseClickListener implements OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            // The listener hears only the first transition to 8, while repeated taps still call
            // update every time.
            if (state != 8)
            {
                state = 8;
                if (stateListener != null)
                {
                    stateListener.onStateChanged(8);
                }
            }
            reviewManager.update();
        }
    }

    public final class RateClickListener implements OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            // 16 is the only state that acts, 8 is ignored, and anything else is rejected.
            switch (state)
            {
                case 8:
                    return;
                case 16:
                    Webbug.trackEvent("smartratings-willrate-pressed");
                    // find the hosting activity behind the context wrappers
                    Context context = getContext();
                    Activity activity = null;
                    // Walks the base-context chain and stops at the first Activity. For example, a
                    // ThemedContext wrapping an Activity resolves after one step; if a non-wrapper
                    // is reached first, activity stays null and the store is not opened.
                    while (context instanceof ContextWrapper)
                    {
                        if (context instanceof Activity)
                        {
                            activity = (Activity) context;
                            break;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    if (activity != null)
                    {
                        AppUtils.openPlayStoreForApp(activity, activity.getPackageName(), true);
                    }
                    // This is the same once-only transition to 8 that the close listener performs.
                    if (state != 8)
                    {
                        state = 8;
                        if (stateListener != null)
                        {
                            stateListener.onStateChanged(8);
                        }
                    }
                    reviewManager.update();
                    return;
                default:
                    throw new IllegalArgumentException("Illegal value for state: " + state);
            }
        }
    }

    /**
     * The theme follows AppConfig's SMARTREVIEW_STYLE_DARK flag, with true passed as the fallback,
     * so the dark style is used unless the flag says otherwise.
     */
    public static final class ThemedContext extends ContextThemeWrapper {
        public ThemedContext(Context context) {
            super(context, AppConfig.getInstance().getBoolean("SMARTREVIEW_STYLE_DARK", true) ? R.style.HaConTheme_DarkSmartReviewStyle : R.style.HaConTheme_LightSmartReviewStyle);
        }
    }

}
