/*
 * Binds the dialog_ticket_holder layout. bind looks up seven child views in a fixed order: two
 * buttons, their LinearLayout container and its shadow, the recycler view, the toolbar and the
 * toolbar shadow. It passes them with the ConstraintLayout root to the private constructor. The
 * inflate overloads only create the tree and delegate to bind, so every way in runs the same
 * checks. All references are final and set once, so an instance either has every view or is never
 * created; a failed lookup throws a NullPointerException naming the missing id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class DialogTicketHolderBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, which returns it as ConstraintLayout
   * rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One public final reference per required view. The private constructor is called only from bind
   * after each lookup was checked, so none of these is null on an existing instance.
   */
  @NonNull
  public final MaterialButton btnAddTicketHolder;

  @NonNull
  public final MaterialButton btnDeleteTicketHolder;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final View buttonsLayoutShadow;

  @NonNull
  public final RecyclerView recyclerViewTicketHolder;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  private DialogTicketHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddTicketHolder, @NonNull MaterialButton btnDeleteTicketHolder,
      @NonNull LinearLayout buttonsLayout, @NonNull View buttonsLayoutShadow,
      @NonNull RecyclerView recyclerViewTicketHolder, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.btnAddTicketHolder = btnAddTicketHolder;
    this.btnDeleteTicketHolder = btnDeleteTicketHolder;
    this.buttonsLayout = buttonsLayout;
    this.buttonsLayoutShadow = buttonsLayoutShadow;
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
  public static DialogTicketHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root comes back detached and gets no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; the root is inflated detached and added by
    // addView below. A given parent only supplies layout params, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_ticket_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketHolderBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view breaks out with that id.
    int id;
    // The labeled block gives every lookup one shared failure path: a break skips the return and
    // lands on the throw after the block.
    missingId: {
      id = R.id.btn_add_ticket_holder;
      MaterialButton btnAddTicketHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTicketHolder == null) {
        break missingId;
      }

      id = R.id.btn_delete_ticket_holder;
      MaterialButton btnDeleteTicketHolder = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteTicketHolder == null) {
        break missingId;
      }

      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.buttons_layout_shadow;
      View buttonsLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayoutShadow == null) {
        break missingId;
      }

      id = R.id.recycler_view_ticket_holder;
      RecyclerView recyclerViewTicketHolder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTicketHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the cast fails with ClassCastException if
      // the view passed to bind is not a ConstraintLayout.
      return new DialogTicketHolderBinding((ConstraintLayout) rootView, btnAddTicketHolder,
          btnDeleteTicketHolder, buttonsLayout, buttonsLayoutShadow, recyclerViewTicketHolder,
          toolbar, toolbarShadow);
    }
    // The local String can share the label's name because Java keeps labels and variables apart.
    // If btn_add_ticket_holder is found but btn_delete_ticket_holder is not, id still holds the
    // delete button's id, so the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
