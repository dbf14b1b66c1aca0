/*
 * Runs a paged onboarding flow in a ViewPager2. The page index lives in an OnboardingViewModel
 * scoped to the activity. onAttach builds the page list and stores it in the model, and
 * onViewCreated wires the previous, next and close buttons, the page indicator and the back key.
 * Buttons and the back key only change currentPage. An observer then moves the pager, because
 * swiping is disabled. onAttach has to run before onViewCreated, since the view reads model.pages.
 */
package talnolor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.talnolor.android.R;
import de.talnolor.app.AppState;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewUtils;
import de.talnolor.utils.livedata.BindingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnboardingFragment extends TalnolorViewFragment {
    public OnboardingViewModel viewModel;

    /**
     * Asks for the page after the pager's current item. On the last page the index is out of
     * range, and showPage does not apply it.
     */
    private void goToNextPage(ViewPager2 viewPager2) {
        this.viewModel.setCurrentPage(viewPager2.getCurrentItem() + 1);
    }

    /**
     * Records that onboarding has been completed in settings under "kidsAppOnboarding", then calls
     * createAppScope.
     */
    private void onCloseClicked(View view) {
        AppState.getInstance().settingsStorage.put("kidsAppOnboarding", "1");
        createAppScope();
    }

    /**
     * On the first page this asks for page -1, which showPage does not apply to the pager.
     */
    public final void onPreviousClicked(ViewPager2 viewPager2, View view) {
        this.viewModel.setCurrentPage(viewPager2.getCurrentItem() - 1);
    }

    public final void showPage(OnboardingPagerAdapter adapter, ViewPager2 viewPager2, Integer num) {
        // Only indices from 0 to size - 1 are applied, so 0 to 5 with six pages. A null or
        // out-of-range value leaves the pager as it is.
        if (num != null && num.intValue() >= 0 && num.intValue() < adapter.pages.size()) {
            AppUtils.hideKeyboard(requireContext(), viewPager2);
            viewPager2.setCurrentItem(num.intValue());
        }
    }

    /**
     * The current page decides in onNext whether and when to continue. It advances only if it runs
     * the callback it is given.
     */
    public final void onNextClicked(List list, ViewPager2 viewPager2, View view) {
        ((BaseOnboardingPage) list.get(viewPager2.getCurrentItem())).onNext(() -> goToNextPage(viewPager2));
    }

    @Override
    public final void onPermissionsResult(Map map) {
        BaseOnboardingPage page;
        // Permission results go only to the current page, and only if that page implements
        // OnboardingPageCallbacks. No page gets them while currentPage is unset.
        Integer num = this.viewModel.currentPage.getValue();
        if (num == null) {
            page = null;
        } else {
            page = (BaseOnboardingPage) this.viewModel.pages.get(num);
        }
        if (page instanceof OnboardingPageCallbacks) {
            ((OnboardingPageCallbacks) page).onPermissionsResult(map);
        }
    }

    @Override
    public final boolean hidesAppBarOnShow() {
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Taking the model from the activity keeps the page index across recreation of this
        // fragment.
        this.viewModel = new ViewModelProvider(requireActivity()).get(OnboardingViewModel.class);
        ArrayList arrayList = new ArrayList();
        arrayList.add(new OnboardingStartPage(this));
        // If this page's constructor throws NullPointerException, the page is left out and the
        // flow has five pages instead of six.
        try {
            arrayList.add(new OnboardingSetupPage(this));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Each controller gets the result of its own createAppScope call.
        arrayList.add(new KidsAvatarOnboardingController(this, createAppScope()));
        arrayList.add(new OnboardingFavoriteController(this, createAppScope(), OnboardingFavoriteController.Page.HomePage.INSTANCE));
        arrayList.add(new OnboardingFavoriteController(this, createAppScope(), OnboardingFavoriteController.Page.FavoritePage.INSTANCE));
        arrayList.add(new OnboardingLayoutPage(this, R.layout.haf_view_kidsapp_onboarding_page_done));
        OnboardingViewModel model = this.viewModel;
        model.pages = arrayList;
        // Resets to the first page when no index is stored yet or the stored one is past the new
        // list. For example, index 5 is reset when there are only five pages.
        if (model.currentPage.getValue() == null || model.currentPage.getValue().intValue() >= arrayList.size()) {
            model.setCurrentPage(0);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.haf_screen_kids_app_onboarding, viewGroup, false);
        // Replaces the top padding with the status bar inset and keeps the other three paddings.
        root.setPadding(root.getPaddingLeft(), ViewUtils.getStatusBarTopInset(requireActivity()), root.getPaddingRight(), root.getPaddingBottom());
        return root;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        List list = this.viewModel.pages;
        final OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(list);
        final ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.navigation_swipe);
        // With swiping off, the pager changes page only through the currentPage observer.
        viewPager2.setUserInputEnabled(false);
        viewPager2.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.navigation_page_indicator);
        // The empty configuration block leaves one unlabelled tab per page, so the tabs act as a
        // page indicator.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> {}).attach();
        // Indicator tabs are made unclickable, so a tab tap cannot change the page.
        ViewUtils.makeTabsClickable(tabLayout, false);
        View previousButton = view.findViewById(R.id.button_previous_item);
        OnboardingViewModel model = this.viewModel;
        if (previousButton != null) {
            BindingUtils.bindVisibility(previousButton, this, model.previousVisible);
        }
        previousButton.setOnClickListener(v -> onPreviousClicked(viewPager2, v));
        View nextButton = view.findViewById(R.id.button_next_item);
        EnabledStateLiveData nextEnabled = this.viewModel.nextEnabled;
        if (nextButton != null) {
            BindingUtils.bindVisibleOrGone(nextButton, this, this.viewModel.nextVisible);
        }
        if (nextButton != null) {
            BindingUtils.bindEnabled(nextButton, this, nextEnabled);
        }
        nextButton.setOnClickListener(v -> onNextClicked(list, viewPager2, v));
        View closeButton = view.findViewById(R.id.button_close);
        OnboardingViewModel closeModel = this.viewModel;
        if (closeButton != null) {
            BindingUtils.bindVisibleOrGone(closeButton, this, closeModel.closeVisible);
        }
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again when the view is recreated.
        this.viewModel.currentPage.observe(getViewLifecycleOwner(), value -> showPage(adapter, viewPager2, value));
        // The callback starts disabled. The observer below enables it only while the page index is
        // above 0, so back on the first page is left to other handlers.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
            @Override
            public final void handleOnBackPressed() {
                OnboardingFragment.this.viewModel.setCurrentPage(viewPager2.getCurrentItem() - 1);
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
        this.viewModel.currentPage.observe(getViewLifecycleOwner(), value -> backCallback.setEnabled(value != null && value.intValue() > 0));
    }

    @Override
    public final boolean supportsBottomNavigation() {
        return false;
    }

    @Override
    public final boolean supportsNavigationBanner() {
        return false;
    }

    @Override
    public final boolean supportsNavigationDrawer() {
        return false;
    }
}
