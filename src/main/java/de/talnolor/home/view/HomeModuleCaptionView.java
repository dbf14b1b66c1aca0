/*
 * Builds the caption row of a home module as a horizontal LinearLayout whose children, aligned to
 * the start and centred vertically, come from the caption layout.
 */
package de.talnolor.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import de.talnolor.android.R;

public class HomeModuleCaptionView extends LinearLayout {

    public HomeModuleCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Passing true adds the inflated views directly under this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_caption, this, true);
    }
}
