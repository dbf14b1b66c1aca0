/*
 * Binds the item_eticket_instructions layout: a LinearLayout root with one button,
 * eticket_info_cta. inflate creates the root and passes it to bind. bind looks up the button and
 * throws, naming the id, if it is absent. The result holds both references in final fields.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class ItemEticketInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button eticketInfoCta;

  private ItemEticketInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button eticketInfoCta) {
    this.rootView = rootView;
    this.eticketInfoCta = eticketInfoCta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEticketInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEticketInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new root as the return value, since true would return parent. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_eticket_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEticketInstructionsBinding bind(@NonNull View rootView) {
    // On a missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Searches below rootView, not the root itself.
      id = R.id.eticket_info_cta;
      Button eticketInfoCta = ViewBindings.findChildViewById(rootView, id);
      if (eticketInfoCta == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ItemEticketInstructionsBinding((LinearLayout) rootView, eticketInfoCta);
    }
    // getResourceName yields the package:id/eticket_info_cta form for the message, or throws
    // Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
