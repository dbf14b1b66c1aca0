/*
 * Binds the item_db_product layout: a ConstraintLayout root holding an info button, name and type
 * texts, and a TicketShapeButton. Both inflate overloads create the root and pass it to bind. bind
 * looks up the four children in order and throws on the first absent id. The resulting instance
 * only holds those references and never changes.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeButton;

public final class ItemDbProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TicketShapeButton ticketButton;

  @NonNull
  public final TextView type;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ItemDbProductBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnInfo,
      @NonNull TextView name, @NonNull TicketShapeButton ticketButton, @NonNull TextView type) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.name = name;
    this.ticketButton = ticketButton;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDbProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDbProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the returned view is the new root, not the parent. Manual attachment below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_db_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDbProductBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still held in id.
    int id;
    missingId: {
      // Lookups run btn_info, name, ticket_button, type and search below rootView only. If both
      // name and type are absent, the message names name.
      id = R.id.btn_info;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ticket_button;
      TicketShapeButton ticketButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketButton == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemDbProductBinding((ConstraintLayout) rootView, btnInfo, name, ticketButton,
          type);
    }
    // getResourceName gives a package:id/entry string, such as one ending in id/btn_info. It
    // throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
