/*
 * Shows a home-screen list of navigation shortcuts built from the menu configuration, each with a
 * title and an icon, and on a tap hands the entry's tag to a navigation handler. loadShortcuts
 * fills the shortcuts list, then inflates the layout and attaches an adapter and a click listener,
 * which both read that same list by position. navigationHandler must be assigned from outside
 * before any shortcut is tapped.
 */
package de.talnolor.home.view;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.talnolor.android.R;
import de.talnolor.app.menu.MainNavigationHandler;
import de.talnolor.app.menu.MenuConfigKt;
import de.talnolor.app.menu.NavigationMenuBuilder;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.ViewUtils;

import talnolor.DrawableUtils;
import talnolor.ListViewAdapter;

import java.util.ArrayList;

public class HomeModuleShortcutsView extends HomeModuleView {

    public final ArrayList<ShortcutItem> shortcuts = new ArrayList<>();

    public MainNavigationHandler navigationHandler;

    public HomeModuleShortcutsView(FragmentActivity context, int variant) {
        super(context, null, 0);
        loadShortcuts();
    }

    /**
     * Only the builder's action entries become shortcuts, and other entry types are skipped. Each
     * title and icon is resolved to a string and a drawable once, at load time.
     */
    public final void loadShortcuts() {
        shortcuts.clear();
        NavigationMenuBuilder builder = new NavigationMenuBuilder();
        MenuConfigKt.homeModuleShortcuts(builder);
        for (NavigationMenuBuilder.BaseEntryBuilder item : builder.getItems()) {
            if (item instanceof NavigationMenuBuilder.ActionBuilder) {
                NavigationMenuBuilder.ActionBuilder action = (NavigationMenuBuilder.ActionBuilder) item;
                shortcuts.add(new ShortcutItem(item.getTag(), getContext().getString(action.getTitle()), DrawableUtils.getDrawable(getContext(), action.getIcon())));
            }
        }
        // Lets child views draw outside this view's bounds.
        setClipChildren(false);
        inflateLayout(R.layout.haf_view_home_module_shortcuts);
        CustomListView listView = findViewById(R.id.home_module_shortcuts_list);
        listView.setOnItemClickListener(new ShortcutClickListener());
        listView.setAdapter(new ShortcutAdapter());
    }

    /**
     * Returning 0 makes setupCard remove the background. setupCard runs from the base constructor,
     * so this override is already in effect at that point.
     */
    @Override
    public final int getBackgroundResource() {
        // No card background for this module
        return 0;
    }

    public final class ShortcutAdapter extends ListViewAdapter {
        @Override
        public int getCount() {
            return shortcuts.size();
        }

        /**
         * An empty list means the menu configuration produced no action entries, which is treated
         * as a configuration error.
         */
        @Override
        public View getEmptyView(CustomListView list) {
            throw new IllegalArgumentException("HomeModuleShortcutsView seems to be missing configuration! See MenuConfig.kt");
        }

        @Override
        public View getView(CustomListView list, int position) {
            ShortcutItem item = shortcuts.get(position);
            // Each row is inflated fresh, with no view recycling, and is not attached to the list
            // because the adapter returns it.
            View categoryItem = LayoutInflater.from(getContext()).inflate(R.layout.haf_view_home_module_shortcuts_item, list, false);
            ViewUtils.setText((TextView) categoryItem.findViewById(R.id.home_module_shortcuts_item_title), item.title);
            ViewUtils.setImageDrawable((ImageView) categoryItem.findViewById(R.id.home_module_shortcuts_item_icon), item.icon);
            return categoryItem;
        }
    }

    public final class ShortcutClickListener implements CustomListView.OnItemClickListener {
        @Override
        public void onItemClick(ViewGroup parent, View item, int position) {
            // Fails fast with an explicit message, rather than a NullPointerException, when no
            // handler was assigned.
            if (navigationHandler == null) {
                throw new RuntimeException("navigationHandler was null! Did you call init()?");
            }
            navigationHandler.performNavigation(getContext(), shortcuts.get(position).tag);
        }
    }

    public static final class ShortcutItem {
        public final String tag;
        public final CharSequence title;
        public final Drawable icon;

        public ShortcutItem(String tag, String title, Drawable icon) {
            this.tag = tag;
            this.title = title;
            this.icon = icon;
        }
    }

}
