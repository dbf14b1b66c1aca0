/*
 * Shows a customer link in a home module and reports each tap on it through trackModulePressed.
 */
package de.talnolor.home.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;

public class HomeModuleCustomerLinkView extends HomeModuleView {

    public HomeModuleCustomerLinkView(@NonNull FragmentActivity activity, int moduleId) {
        super(activity, null, 0);
        initView();
    }

    public final void onLinkClick(View v) {
        trackModulePressed();
    }

    public final void initView() {
        inflateLayout(R.layout.haf_view_home_module_customerlink);
        View view = contentView.findViewById(R.id.home_module_customerlink_view);
        // The listener is set only if the layout contains the link view. Without that view, taps
        // are neither handled nor tracked.
        if (view != null) {
            view.setOnClickListener(this::onLinkClick);
        }
    }
}
