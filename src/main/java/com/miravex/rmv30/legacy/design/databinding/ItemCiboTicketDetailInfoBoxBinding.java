/*
 * Binds item_cibo_ticket_detail_info_box, whose ConstraintLayout root must contain one TextView
 * with id cibo_ticket_details_info_box_text. Both inflate overloads end in bind, which returns a
 * holder with that view set or throws a NullPointerException naming the missing id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

/**
 * The info box that can be used for information related to tickets
 */
public final class ItemCiboTicketDetailInfoBoxBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root, so a root of any other class throws
   * ClassCastException after the text view is found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The textview of the info box
   */
  @NonNull
  public final TextView ciboTicketDetailsInfoBoxText;

  private ItemCiboTicketDetailInfoBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ciboTicketDetailsInfoBoxText) {
    this.rootView = rootView;
    this.ciboTicketDetailsInfoBoxText = ciboTicketDetailsInfoBoxText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboTicketDetailInfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboTicketDetailInfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_cibo_ticket_detail_info_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboTicketDetailInfoBoxBinding bind(@NonNull View rootView) {
    // With a single lookup, the label and the id variable serve only the shared failure path,
    // which reports cibo_ticket_details_info_box_text when that view is absent.
    int id;
    missingId: {
      id = R.id.cibo_ticket_details_info_box_text;
      TextView ciboTicketDetailsInfoBoxText = ViewBindings.findChildViewById(rootView, id);
      if (ciboTicketDetailsInfoBoxText == null) {
        break missingId;
      }

      return new ItemCiboTicketDetailInfoBoxBinding((ConstraintLayout) rootView,
          ciboTicketDetailsInfoBoxText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
