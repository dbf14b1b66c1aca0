/*
 * Gives typed access to item_sparpass_active: an ImageView and two TextViews inside a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind. bind resolves
 * on_other_device, title and validity in that order and throws on the first one it cannot find.
 * Apart from the layout it inflates, this code matches ItemSparpassInactiveBinding, and the two
 * classes have fields with the same names and types.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemSparpassActiveBinding implements ViewBinding {
  /**
   * Root received by bind; it is cast to ConstraintLayout there, so a layout whose top element is
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView onOtherDevice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validity;

  /**
   * Private, so instances come only from bind, which passes every view only after its lookup has
   * returned non-null.
   */
  private ItemSparpassActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView onOtherDevice, @NonNull TextView title, @NonNull TextView validity) {
    this.rootView = rootView;
    this.onOtherDevice = onOtherDevice;
    this.title = title;
    this.validity = validity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSparpassActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSparpassActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view by hand below; passing parent still lets the inflater
    // derive layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sparpass_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSparpassActiveBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.on_other_device;
      // First of three lookups; if on_other_device and validity are both missing, the message
      // names on_other_device because the block is left at the first miss.
      ImageView onOtherDevice = ViewBindings.findChildViewById(rootView, id);
      if (onOtherDevice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing id is reported
      // before a wrong root type is.
      return new ItemSparpassActiveBinding((ConstraintLayout) rootView, onOtherDevice, title,
          validity);
    }
    // Reached only via break, with id still set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
