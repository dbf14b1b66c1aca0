/*
 * Gives typed access to the item_searchfield layout: an ImageButton and an RMVInputEditText inside
 * a FrameLayout root. Either inflate overload passes the new view to bind, which finds both
 * children by id and returns the binding, or throws naming the first id that was not found.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.util.views.RMVInputEditText;

public final class ItemSearchfieldBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout there, so the layout's top element must be a
   * FrameLayout or bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final RMVInputEditText editText;

  private ItemSearchfieldBinding(@NonNull FrameLayout rootView, @NonNull ImageButton button,
      @NonNull RMVInputEditText editText) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchfieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchfieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view itself below, which is why
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_searchfield, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchfieldBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button;
      // button is checked before edit_text, so when both are missing the exception names button.
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The generic lookup is cast on assignment, so a view with this id that is not an
      // RMVInputEditText fails here with ClassCastException rather than returning null.
      RMVInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      return new ItemSearchfieldBinding((FrameLayout) rootView, button, editText);
    }
    // Turns the id that broke out of the block into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
