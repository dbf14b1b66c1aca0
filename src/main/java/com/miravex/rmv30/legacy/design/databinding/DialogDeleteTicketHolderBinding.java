/*
 * Binds R.layout.dialog_delete_ticket_holder: a ConstraintLayout root holding a RecyclerView, a
 * MaterialToolbar and a plain View with id toolbar_shadow. inflate creates the tree and calls
 * bind. bind resolves the three children by id in order and throws a NullPointerException naming
 * the first one absent.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DialogDeleteTicketHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTicketHolder;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Plain View type, so whatever view class carries toolbar_shadow is accepted without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  private DialogDeleteTicketHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewTicketHolder, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.recyclerViewTicketHolder = recyclerViewTicketHolder;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteTicketHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteTicketHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root is what bind receives. A requested attach
    // happens afterwards via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_ticket_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteTicketHolderBinding bind(@NonNull View rootView) {
    int id;
    // If recycler_view_ticket_holder is present but toolbar is not, the break leaves id as
    // R.id.toolbar and toolbar_shadow is never looked up.
    missingId: {
      id = R.id.recycler_view_ticket_holder;
      RecyclerView recyclerViewTicketHolder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTicketHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogDeleteTicketHolderBinding((ConstraintLayout) rootView,
          recyclerViewTicketHolder, toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
