/*
 * Binds the views of the searchproduct_results_item layout to public fields: a ConstraintLayout
 * root holding an info button, a TicketShapeButton and two text views. The inflate overloads
 * create the layout and pass it to bind. bind looks up the four children in order and constructs
 * the binding only when all of them are present; otherwise it throws, naming the first absent id.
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

public final class SearchproductResultsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final TicketShapeButton ticketButton;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvName;

  private SearchproductResultsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnInfo, @NonNull TicketShapeButton ticketButton,
      @NonNull TextView tvGroupTitle, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnInfo = btnInfo;
    this.ticketButton = ticketButton;
    this.tvGroupTitle = tvGroupTitle;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchproductResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchproductResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation rather than by the inflater, so the binding
    // always wraps the item's own root.
    View root = inflater.inflate(R.layout.searchproduct_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchproductResultsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_info;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.ticket_button;
      TicketShapeButton ticketButton = ViewBindings.findChildViewById(rootView, id);
      if (ticketButton == null) {
        break missingId;
      }

      id = R.id.tv_groupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new SearchproductResultsItemBinding((ConstraintLayout) rootView, btnInfo,
          ticketButton, tvGroupTitle, tvName);
    }
    // For example, if btn_info and ticket_button resolve but tv_groupTitle does not, id holds
    // R.id.tv_groupTitle and tv_name is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
