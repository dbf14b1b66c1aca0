/*
 * Shows a row of toggle buttons, one for each quick-selection group marked as a shortcut on the
 * mobility map. setUp stores the view model and observes quickSelectionAlias; each emitted state
 * goes to updateShortcuts. The first call inflates the buttons, and later calls rebind the
 * existing buttons to the groups in order. Toggling a button enables or disables its group in the
 * view model. It also sets the selection of each live-map product whose bits overlap the product
 * mask of any item in that group.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.R;
import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.pojo.LiveMapProduct;
import de.talnolor.maps.pojo.LocationLayer;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.tracking.Webbug;
import de.talnolor.ui.view.ComplexToggleButton;
import de.talnolor.utils.GraphicUtils;
import de.talnolor.utils.TalnolorTextUtils;

import androidx.lifecycle.LifecycleOwner;
import talnolor.MobilityMapState;

import java.util.ArrayList;
import java.util.List;

public class MobilityMapShortcutView extends LinearLayout {
    /**
     * One listener is shared by all buttons; it finds the group to act on through the button's
     * tag.
     */
    public final CheckedChangeListener checkedListener;
    public MapViewModel mapViewModel;

    public final class CheckedChangeListener implements ComplexToggleButton.OnCheckedChangeListener {
        @Override
        public final void onCheckedChanged(ComplexToggleButton button, boolean isChecked) {
            // A button with no group tag is ignored.
            if (button.getTag() == null || !(button.getTag() instanceof QuickSelectionGroup)) {
                return;
            }
            QuickSelectionGroup quickSelectionGroup = (QuickSelectionGroup) button.getTag();
            mapViewModel.setGroupEnabled(quickSelectionGroup, isChecked);
            // When there is no live-map state the product list is empty, so only the group flag
            // changes.
            List<LiveMapProduct> serviceTypes = mapViewModel.liveMapState.getValue() != null ? mapViewModel.liveMapState.getValue().products : new ArrayList<>();
            for (LiveMapProduct product : serviceTypes) {
                for (QuickSelectionItem quickSelectionItem : quickSelectionGroup.getQuickSelectionItem()) {
                    LocationLayer layerRef = quickSelectionItem.getLayerRef();
                    // The match is a bitmask overlap. For example, mask 6 with product bits 4
                    // gives 4, a match, while product bits 1 gives 0, no match. A product matched
                    // by several items is set several times to the same value.
                    if (layerRef != null && layerRef.getProductMask() != null && (layerRef.getProductMask().intValue() & product.getProdBitsDecimal()) != 0) {
                        mapViewModel.setProductSelected(product, isChecked);
                    }
                }
            }
        }
    }

    public static final class ShortcutClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            Webbug.trackEvent("mobilitymap-quickfilter-pressed");
        }
    }

    public MobilityMapShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedListener = new CheckedChangeListener();
    }

    public final void setButtonDescription(ComplexToggleButton button, String str, boolean buttonChecked) {
        String string = null;
        // A null key leaves the string null, which clears the description in the else branch.
        if (str != null) {
            string = TalnolorTextUtils.getResourceStringByName(getContext(), str, null);
        }
        if (string != null) {
            // The description combines the group's name with the activated or deactivated wording
            // that matches buttonChecked.
            button.setContentDescription(getContext().getResources().getString(R.string.haf_descr_productfilter_item_text, string, getContext().getResources().getString(buttonChecked ? R.string.haf_descr_productfilter_item_activated : R.string.haf_descr_productfilter_item_deactivated)));
        } else {
            button.setContentDescription(null);
        }
    }

    public final void updateShortcuts(MobilityMapState mobilityMapState) {
        // Nothing happens unless a map configuration exists and its mobility map configuration is
        // present and enabled.
        if (mapViewModel.mapConfig.getValue() == null || mapViewModel.mapConfig.getValue().getMobilityMapConfiguration() == null || !mapViewModel.mapConfig.getValue().getMobilityMapConfiguration().getEnabled()) {
            return;
        }
        int childCount = getChildCount();
        List<QuickSelectionGroup> quickSelectionGroups = (List<QuickSelectionGroup>) mobilityMapState.groups;
        // If there are already children, the buttons were built earlier, so they are rebound
        // instead of inflated again.
        if (childCount > 0) {
            int index = 0;
            for (QuickSelectionGroup quickSelectionGroup : quickSelectionGroups) {
                // index counts only shortcut groups, so the k-th child pairs with the k-th
                // shortcut group. Past the last child, getChildAt returns null, which fails the
                // instanceof check, so those groups get no button.
                View child = getChildAt(index);
                if (quickSelectionGroup.getShortcut() && (child instanceof ComplexToggleButton)) {
                    // Groups are compared by reference, so a button already tagged with the same
                    // group object is left as it is.
                    if (((QuickSelectionGroup) child.getTag()) != quickSelectionGroup) {
                        ComplexToggleButton complexToggleButton = (ComplexToggleButton) child;
                        complexToggleButton.setTag(quickSelectionGroup);
                        String talkbackKey = quickSelectionGroup.getTalkbackKey() != null ? quickSelectionGroup.getTalkbackKey() : quickSelectionGroup.getNameKey();
                        boolean groupChecked = quickSelectionGroup.isGroupEnabled();
                        setButtonDescription(complexToggleButton, talkbackKey, groupChecked);
                        // The listener is detached before setChecked, so setting the state from
                        // code does not write back into the view model.
                        complexToggleButton.setOnCheckedChangeListener(null);
                        complexToggleButton.setChecked(quickSelectionGroup.isGroupEnabled());
                        complexToggleButton.setOnCheckedChangeListener(checkedListener);
                    }
                    index++;
                }
            }
            // The rebinding path returns without changing visibility.
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        
        for (QuickSelectionGroup quickSelectionGroup : quickSelectionGroups) {
            if (quickSelectionGroup.getShortcut()) {
                ComplexToggleButton button = (ComplexToggleButton) layoutInflater.inflate(R.layout.haf_view_mobilitymap_shortcut_button, this, false);
                button.setTag(quickSelectionGroup);
                // The checked state is set before the listener is attached, so the initial state
                // does not fire a change.
                button.setChecked(quickSelectionGroup.isGroupEnabled());
                button.setOnCheckedChangeListener(checkedListener);
                // A click only sends a tracking event; the toggle itself is handled by the checked
                // listener.
                button.setOnClickListener(new ShortcutClickListener());
                String nameKey = quickSelectionGroup.getNameKey();
                button.setText(nameKey != null ? TalnolorTextUtils.getResourceTextByName(getContext(), nameKey, null) : null);
                String imageKey = quickSelectionGroup.getImageKey();
                int iconId = 0;
                if (imageKey != null) {
                    iconId = GraphicUtils.getDrawableResByName(getContext(), imageKey);
                }
                // A resource ID of 0 means no drawable was found, so the icon from the layout is
                // kept.
                if (iconId != 0) {
                    button.setImageResource(iconId);
                }
                String talkbackKey = quickSelectionGroup.getTalkbackKey() != null ? quickSelectionGroup.getTalkbackKey() : quickSelectionGroup.getNameKey();
                boolean groupChecked = quickSelectionGroup.isGroupEnabled();
                setButtonDescription(button, talkbackKey, groupChecked);
                addView(button);
            }
        }
        // The row is hidden when no group is a shortcut.
        if (getChildCount() > 0) {
            setVisibility(View.VISIBLE);
            return;
        }
        setVisibility(View.GONE);
    }

    public void setUp(MapViewModel mapViewModel, LifecycleOwner lifecycleOwner) {
        this.mapViewModel = mapViewModel;
        // setUp must run before any state reaches updateShortcuts, because that method reads
        // mapViewModel without a null check.
        mapViewModel.quickSelectionAlias.observe(lifecycleOwner, this::updateShortcuts);
    }
}
