package de.talnolor.home.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import talnolor.PageScrollCallback;

/**
 * Base for home modules whose content is a ViewPager2 with a TabLayout page indicator.
 */
public abstract class HomeModulePagerView extends HomeModuleView {

    public ViewPager2 pager;
    public TabLayout pageIndicator;

    public HomeModulePagerView(Context context) {
        super(context);

    }

    public HomeModulePagerView(@NonNull FragmentActivity activity) {
        super(activity, null, 0);
    }

    /**
     * pageIndicator is used whenever pager is non-null, so the layout must contain both ids.
     */
    public final void initPager(@LayoutRes int layout, @IdRes int pagerId, @IdRes int indicatorId) {
        inflateLayout(layout);

        pager = (ViewPager2) findViewById(pagerId);
        pageIndicator = (TabLayout) findViewById(indicatorId);

        if (pager != null) {
            pager.registerOnPageChangeCallback(new PageScrollCallback(this));
        }
    }

    /**
     * Each call attaches a new mediator. autoRefresh is true, so tabs follow adapter changes; the
     * empty tab setup leaves the tabs without text.
     */
    public final void setPagerAdapter(RecyclerView.Adapter adapter) {
        if (pager != null) {
            pager.setAdapter(adapter);
            new TabLayoutMediator(pageIndicator, pager,
                    true, false, (tab, position) -> {
            }).attach();
        }
    }

    /**
     * Called when the user starts swiping the pages (true) and when they come to rest again (false); modules that
     * update their pages on their own hold those updates while the user swipes.
     */
    public void onUserScrolling(boolean userScrolling) {
    }

    /**
     * Does nothing when hasContent is false.
     */
    public final void scrollToStart(boolean hasContent) {
        if (pager != null && hasContent) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Este metodo hide/show las pager view y la page indicator
     *
     * @param visible - true show, false hide
     */
    public final void setPagerVisible(boolean visible) {
        // The pager collapses to GONE, but the indicator is only made INVISIBLE and keeps its
        // space.
        if (pager != null) {
            pager.setVisibility((visible) ? View.VISIBLE : View.GONE);
            pageIndicator.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
