/*
 * Gives typed access to the fragment_buy_ticket_additional_holders layout: a LinearLayout root
 * with an add_holder MaterialButton, two TextViews and a RecyclerView named others. inflate builds
 * the layout and passes its root to bind. bind looks up the four children in a fixed order and
 * throws, naming the first one missing. Callers that already hold a root can call bind directly.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentBuyTicketAdditionalHoldersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addHolder;

  @NonNull
  public final TextView info1;

  @NonNull
  public final TextView info2;

  @NonNull
  public final RecyclerView others;

  /**
   * The constructor is private, so every instance comes from bind with all four views found and
   * none null.
   */
  private FragmentBuyTicketAdditionalHoldersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addHolder, @NonNull TextView info1, @NonNull TextView info2,
      @NonNull RecyclerView others) {
    this.rootView = rootView;
    this.addHolder = addHolder;
    this.info1 = info1;
    this.info2 = info2;
    this.others = others;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuyTicketAdditionalHoldersBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyTicketAdditionalHoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and attached by hand below, so bind receives the layout's
    // root rather than parent, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_buy_ticket_additional_holders, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuyTicketAdditionalHoldersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run in the order add_holder, info1, info2, others. A miss at info2 leaves id equal
    // to R.id.info2, so the message names info2 and others is never searched.
    missingId: {
      id = R.id.add_holder;
      MaterialButton addHolder = ViewBindings.findChildViewById(rootView, id);
      if (addHolder == null) {
        break missingId;
      }

      id = R.id.info1;
      TextView info1 = ViewBindings.findChildViewById(rootView, id);
      if (info1 == null) {
        break missingId;
      }

      id = R.id.info2;
      TextView info2 = ViewBindings.findChildViewById(rootView, id);
      if (info2 == null) {
        break missingId;
      }

      id = R.id.others;
      RecyclerView others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentBuyTicketAdditionalHoldersBinding((LinearLayout) rootView, addHolder,
          info1, info2, others);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
