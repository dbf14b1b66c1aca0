/*
 * Gives typed access to item_sparpass_inactive: an ImageView and two TextViews inside a
 * ConstraintLayout root. inflate produces the view tree and passes it to bind, which looks up
 * on_other_device, title and validity in that order. bind returns the binding only when all three
 * are present, and otherwise throws naming the first absent id. The code is the same as
 * ItemSparpassActiveBinding except for the layout resource it inflates.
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

public final class ItemSparpassInactiveBinding implements ViewBinding {
  /**
   * Holds the view given to bind, cast to ConstraintLayout there, so a different top-level element
   * in the layout makes bind throw ClassCastException.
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
   * Private, so instances come only from bind, which passes every view only after its lookup
   * returned non-null.
   */
  private ItemSparpassInactiveBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSparpassInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSparpassInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand below, so attachToParent true needs a
    // non-null parent, while parent alone still lets the inflater derive layout params.
    View root = inflater.inflate(R.layout.item_sparpass_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSparpassInactiveBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.on_other_device;
      // Lookups follow alphabetical id order and stop at the first null; with title and validity
      // both missing, the exception names title.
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

      // The root is cast only after every lookup has succeeded, so a missing id is reported ahead
      // of a wrong root type.
      return new ItemSparpassInactiveBinding((ConstraintLayout) rootView, onOtherDevice, title,
          validity);
    }
    // Reached only through a break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
