/*
 * Lays out a base map container that pins a notice text view with clickable links to its
 * bottom-right corner and leaves content setup to subclasses through setUpContent. The refresh,
 * clearLayers and setPaddingTop hooks do nothing here, so subclasses override only what they need.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import de.talnolor.android.R;
import de.talnolor.map.viewmodel.MapViewModel;

import androidx.lifecycle.LifecycleOwner;
import de.talnolor.app.TalnolorViewNavigation;

public abstract class BasicMapContent extends RelativeLayout {
    public final TextView licenseTextView;
    public boolean hasLiveMapButtons;

    public BasicMapContent(Context context) {
        // The int argument is dropped, because the next constructor passes null on to the Object
        // constructor.
        this(context, 0);
    }

    public BasicMapContent(Context context, int defStyle) {
        this(context, null);
    }

    public BasicMapContent(Context context, Object attributes) {
        // The attributes argument is never used: the layout is always built with null attributes
        // and style 0.
        super(context, null, 0);
        licenseTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.haf_view_layer_notice, this, false);
        // LinkMovementMethod makes links in the notice text respond to taps.
        licenseTextView.setMovementMethod(LinkMovementMethod.getInstance());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        // Inserting at index 0 puts the notice first in child order, so children added later draw
        // above it.
        addView(licenseTextView, 0, layoutParams);
    }

    public abstract void setUpContent(LifecycleOwner owner, FragmentManager fragmentManager, MapViewModel mapViewModel, TalnolorViewNavigation viewNavigation);

    public void refresh() {
    }

    public void clearLayers() {
    }

    public void setPaddingTop(int paddingTop) {
    }

    public void setLicenseText(CharSequence charSequence) {
        licenseTextView.setText(charSequence);
    }

    public void setHasLiveMapButtons(boolean hasLiveMapButtons) {
        // The flag is only stored here and is not read anywhere in this class.
        this.hasLiveMapButtons = hasLiveMapButtons;
    }
}
