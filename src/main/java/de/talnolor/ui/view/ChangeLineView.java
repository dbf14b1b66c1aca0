/*
 * Builds one grid row for a change entry. init, called from the constructor, inflates the layout
 * into the view, sets a minimum height, shows or hides the start divider from a theme attribute,
 * and loads the change product icon. perlView and productIcon are public, so callers can configure
 * them afterwards.
 */
package de.talnolor.ui.view;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.gridlayout.widget.GridLayout;

import de.talnolor.android.R;
import de.talnolor.ui.view.perl.PerlView;
import de.talnolor.utils.ProductResourceProvider;
import de.talnolor.utils.StyledLineResourceProvider;
import de.talnolor.utils.ViewUtils;

public class ChangeLineView extends GridLayout {
    public PerlView perlView;
    public ImageView productIcon;

    public ChangeLineView(ComponentActivity activity) {
        super(activity);
        init(activity);
    }

    public final void init(ComponentActivity activity) {
        setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.haf_min_conn_line_height));
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_change_line, this, true);

        perlView = findViewById(R.id.perl);
        productIcon = findViewById(R.id.image_product_icon);
        View strongDivider = findViewById(R.id.divider_bottom_start);

        TypedArray typedArray = getContext().obtainStyledAttributes(new int[] {
                R.attr.perlDividerStartVisibility
        });

        // Index 2 is the fallback when the theme leaves the attribute unset. The value indexes
        // ViewUtils.VIEW_VISIBILITY, and the divider is shown only when that entry equals
        // View.VISIBLE.
        int dividerVisible = typedArray.getInteger(0, 2);
        ViewUtils.setVisible(strongDivider, ViewUtils.VIEW_VISIBILITY[dividerVisible] == View.VISIBLE);

        typedArray.recycle();

        ProductResourceProvider productResourceProvider = StyledLineResourceProvider.forChange(getContext());

        try {
            Bitmap bitmap = productResourceProvider.getBitmap(getContext().getResources().getDimensionPixelSize(R.dimen.haf_journey_details_product_icon_maxheight));
            productIcon.setImageBitmap(bitmap);
        } catch (Exception e) {

            // INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when no
            // bitmap can be loaded.
            productIcon.setVisibility(View.INVISIBLE);
        }
        setFocusable(true);
    }
}
