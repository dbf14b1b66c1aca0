/*
 * Drives a contextual action mode on an ActionBarContextView. Menu events are routed back to an
 * ActionModeCallback. The constructor creates a MenuBuilder that reports to this object, so item
 * selections go to callback.onActionItemClicked. Mode changes re-run onPrepareActionMode through
 * invalidate before updating the bar view. Title, subtitle and custom view are read from and
 * written to the bar view directly. The custom view is also remembered through a weak reference.
 * finish notifies the callback once and ignores later calls.
 */
package talnolor;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeImpl extends ActionMode2 implements MenuBuilder.Callback {

    public Context context;
    public ActionBarContextView actionBarView;
    public ActionMode2.ActionModeCallback callback;

    public MenuBuilder menu;

    public boolean finished;
    public boolean titleOptional;

    public WeakReference customViewRef;

    public ActionModeImpl(Context context, ActionBarContextView actionBarView, ActionMode2.ActionModeCallback callback, boolean isFloating) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        // The menu is built with the bar view's context, not the context field, so inflated items
        // pick up the bar's theme.
        menu = new MenuBuilder(actionBarView.getContext())
                .setDefaultShowAsAction(1);
        // Registering this object as the menu callback is what delivers onMenuItemSelected and
        // onMenuModeChange here.
        menu.setCallback(this);
        this.titleOptional = isFloating;
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // invalidate runs before the bar view call, so the callback has re-prepared the menu
        // first.
        invalidate();
        actionBarView.l();
    }

    @Override
    public void finish() {
        // The finished guard ensures onDestroyActionMode fires at most once, even if finish is
        // called repeatedly.
        if (finished) {
            return;
        }

        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public View getCustomView() {
        // Returns null when no custom view was set, or when the weakly held view has already been
        // garbage collected.
        return customViewRef != null ? (View) customViewRef.get() : null;
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new ActionMenuInflater(actionBarView.getContext());
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.j();
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // The view is held weakly, so this mode does not keep a detached view alive. A null view
        // clears the reference.
        customViewRef = view != null ? new WeakReference(view) : null;
    }

    /**
     * Resource ids are resolved through the stored context, then handed to the CharSequence
     * overload.
     */
    @Override
    public void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // The superclass records the hint first, then the bar view is updated to match.
        super.setTitleOptionalHint(titleOptional);
        actionBarView.setTitleOptional(titleOptional);
    }
}
