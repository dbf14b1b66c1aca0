/*
 * Holds typed references to the root and twenty-nine child views of
 * R.layout.fragment_my_sparpass_details. These include a toolbar, a scroll view, and a primary
 * action button with its container and dimmer. They also cover paired active and inactive pass
 * layouts with their titles, sublines, prices and TicketShapeViews, plus the expired-ticket,
 * disclaimer and bullet rows. Control flows from either inflate overload into bind, or a caller
 * with an existing view tree calls bind directly. bind checks every id in a fixed order and stops
 * at the first one absent, so an instance is built only when all of them resolve. The instance
 * keeps no state beyond these final references, which the constructor sets once.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class FragmentMySparpassDetailsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the exact ConstraintLayout passed to
   * the constructor; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrimaryAction;

  @NonNull
  public final ImageView bullet1Check;

  @NonNull
  public final TextView bullet1Text;

  @NonNull
  public final ImageView bullet2Check;

  @NonNull
  public final TextView bullet2Text;

  @NonNull
  public final TextView disclaimerParagraph1;

  @NonNull
  public final TextView disclaimerParagraph2;

  @NonNull
  public final TextView disclaimerParagraph3;

  @NonNull
  public final TextView issuedAt;

  @NonNull
  public final LinearLayout llTicketExpiredContainer;

  /**
   * bind requires both pass layouts, so the layout file must always contain the active and the
   * inactive variant; removing either makes bind throw.
   */
  @NonNull
  public final ConstraintLayout passLayoutActive;

  @NonNull
  public final ConstraintLayout passLayoutInactive;

  @NonNull
  public final TextView passValidFrom;

  @NonNull
  public final TextView passValidTo;

  @NonNull
  public final FrameLayout primaryActionContainer;

  @NonNull
  public final View primaryActionDimmer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subline;

  @NonNull
  public final TextView sublineInactive;

  /**
   * Typed as TicketShapeView, so the id in the layout must belong to a view of that class. A view
   * of a different class under this id causes a ClassCastException at the assignment in bind
   * rather than the missing-view error.
   */
  @NonNull
  public final TicketShapeView ticketShapeViewActive;

  @NonNull
  public final TicketShapeView ticketShapeViewInactive;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleInactive;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvActivePassPrice;

  @NonNull
  public final TextView tvInactivePassPrice;

  @NonNull
  public final TextView tvTicketExpiredDate;

  @NonNull
  public final TextView tvTicketExpiredLabel;

  private FragmentMySparpassDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrimaryAction, @NonNull ImageView bullet1Check,
      @NonNull TextView bullet1Text, @NonNull ImageView bullet2Check, @NonNull TextView bullet2Text,
      @NonNull TextView disclaimerParagraph1, @NonNull TextView disclaimerParagraph2,
      @NonNull TextView disclaimerParagraph3, @NonNull TextView issuedAt,
      @NonNull LinearLayout llTicketExpiredContainer, @NonNull ConstraintLayout passLayoutActive,
      @NonNull ConstraintLayout passLayoutInactive, @NonNull TextView passValidFrom,
      @NonNull TextView passValidTo, @NonNull FrameLayout primaryActionContainer,
      @NonNull View primaryActionDimmer, @NonNull NestedScrollView scrollView,
      @NonNull TextView subline, @NonNull TextView sublineInactive,
      @NonNull TicketShapeView ticketShapeViewActive,
      @NonNull TicketShapeView ticketShapeViewInactive, @NonNull TextView title,
      @NonNull TextView titleInactive, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView tvActivePassPrice,
      @NonNull TextView tvInactivePassPrice, @NonNull TextView tvTicketExpiredDate,
      @NonNull TextView tvTicketExpiredLabel) {
    this.rootView = rootView;
    this.btnPrimaryAction = btnPrimaryAction;
    this.bullet1Check = bullet1Check;
    this.bullet1Text = bullet1Text;
    this.bullet2Check = bullet2Check;
    this.bullet2Text = bullet2Text;
    this.disclaimerParagraph1 = disclaimerParagraph1;
    this.disclaimerParagraph2 = disclaimerParagraph2;
    this.disclaimerParagraph3 = disclaimerParagraph3;
    this.issuedAt = issuedAt;
    this.llTicketExpiredContainer = llTicketExpiredContainer;
    this.passLayoutActive = passLayoutActive;
    this.passLayoutInactive = passLayoutInactive;
    this.passValidFrom = passValidFrom;
    this.passValidTo = passValidTo;
    this.primaryActionContainer = primaryActionContainer;
    this.primaryActionDimmer = primaryActionDimmer;
    this.scrollView = scrollView;
    this.subline = subline;
    this.sublineInactive = sublineInactive;
    this.ticketShapeViewActive = ticketShapeViewActive;
    this.ticketShapeViewInactive = ticketShapeViewInactive;
    this.title = title;
    this.titleInactive = titleInactive;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvActivePassPrice = tvActivePassPrice;
    this.tvInactivePassPrice = tvInactivePassPrice;
    this.tvTicketExpiredDate = tvTicketExpiredDate;
    this.tvTicketExpiredLabel = tvTicketExpiredLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller decides where it goes.
   */
  @NonNull
  public static FragmentMySparpassDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySparpassDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can derive layout params for the root.
    // Attaching is done separately with addView so that the inflater returns the root rather than
    // the parent. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_my_sparpass_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySparpassDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block is a single exit for failure. Each lookup stores its id in id before
    // searching, so when a break leaves the block, id names exactly the view that was not found.
    // The success path returns from inside the block and never reaches the error code below.
    missingId: {
      // Lookups run in the alphabetical order of the field names, and the first absent id wins.
      // For example, if title and toolbar were both removed from the layout, only title would be
      // reported, since it is checked first; the toolbar problem would show up only after title is
      // restored.
      id = R.id.btn_primary_action;
      MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.bullet1_check;
      ImageView bullet1Check = ViewBindings.findChildViewById(rootView, id);
      if (bullet1Check == null) {
        break missingId;
      }

      id = R.id.bullet1_text;
      TextView bullet1Text = ViewBindings.findChildViewById(rootView, id);
      if (bullet1Text == null) {
        break missingId;
      }

      id = R.id.bullet2_check;
      ImageView bullet2Check = ViewBindings.findChildViewById(rootView, id);
      if (bullet2Check == null) {
        break missingId;
      }

      id = R.id.bullet2_text;
      TextView bullet2Text = ViewBindings.findChildViewById(rootView, id);
      if (bullet2Text == null) {
        break missingId;
      }

      id = R.id.disclaimer_paragraph1;
      TextView disclaimerParagraph1 = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerParagraph1 == null) {
        break missingId;
      }

      id = R.id.disclaimer_paragraph2;
      TextView disclaimerParagraph2 = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerParagraph2 == null) {
        break missingId;
      }

      id = R.id.disclaimer_paragraph3;
      TextView disclaimerParagraph3 = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerParagraph3 == null) {
        break missingId;
      }

      id = R.id.issued_at;
      TextView issuedAt = ViewBindings.findChildViewById(rootView, id);
      if (issuedAt == null) {
        break missingId;
      }

      id = R.id.ll_ticket_expired_container;
      LinearLayout llTicketExpiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTicketExpiredContainer == null) {
        break missingId;
      }

      // findChildViewById searches the views below rootView, so these nested ConstraintLayouts are
      // found by id however deep they sit in the tree.
      id = R.id.pass_layout_active;
      ConstraintLayout passLayoutActive = ViewBindings.findChildViewById(rootView, id);
      if (passLayoutActive == null) {
        break missingId;
      }

      id = R.id.pass_layout_inactive;
      ConstraintLayout passLayoutInactive = ViewBindings.findChildViewById(rootView, id);
      if (passLayoutInactive == null) {
        break missingId;
      }

      id = R.id.pass_valid_from;
      TextView passValidFrom = ViewBindings.findChildViewById(rootView, id);
      if (passValidFrom == null) {
        break missingId;
      }

      id = R.id.pass_valid_to;
      TextView passValidTo = ViewBindings.findChildViewById(rootView, id);
      if (passValidTo == null) {
        break missingId;
      }

      id = R.id.primary_action_container;
      FrameLayout primaryActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionContainer == null) {
        break missingId;
      }

      id = R.id.primary_action_dimmer;
      View primaryActionDimmer = ViewBindings.findChildViewById(rootView, id);
      if (primaryActionDimmer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subline;
      TextView subline = ViewBindings.findChildViewById(rootView, id);
      if (subline == null) {
        break missingId;
      }

      id = R.id.subline_inactive;
      TextView sublineInactive = ViewBindings.findChildViewById(rootView, id);
      if (sublineInactive == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view_active;
      TicketShapeView ticketShapeViewActive = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeViewActive == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view_inactive;
      TicketShapeView ticketShapeViewInactive = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeViewInactive == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_inactive;
      TextView titleInactive = ViewBindings.findChildViewById(rootView, id);
      if (titleInactive == null) {
        break missingId;
      }

      // The toolbar and toolbar_shadow ids also appear in the other bindings of this package. No
      // clash arises because each lookup is scoped to this rootView.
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

      id = R.id.tv_active_pass_price;
      TextView tvActivePassPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActivePassPrice == null) {
        break missingId;
      }

      id = R.id.tv_inactive_pass_price;
      TextView tvInactivePassPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvInactivePassPrice == null) {
        break missingId;
      }

      id = R.id.tv_ticket_expired_date;
      TextView tvTicketExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketExpiredDate == null) {
        break missingId;
      }

      id = R.id.tv_ticket_expired_label;
      TextView tvTicketExpiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketExpiredLabel == null) {
        break missingId;
      }

      // Reached only after all twenty-nine lookups succeeded. The cast assumes the layout's root
      // element is a ConstraintLayout; if bind is passed a view of another class, it fails here
      // with a ClassCastException, after all the children were already found.
      return new FragmentMySparpassDetailsBinding((ConstraintLayout) rootView, btnPrimaryAction,
          bullet1Check, bullet1Text, bullet2Check, bullet2Text, disclaimerParagraph1,
          disclaimerParagraph2, disclaimerParagraph3, issuedAt, llTicketExpiredContainer,
          passLayoutActive, passLayoutInactive, passValidFrom, passValidTo, primaryActionContainer,
          primaryActionDimmer, scrollView, subline, sublineInactive, ticketShapeViewActive,
          ticketShapeViewInactive, title, titleInactive, toolbar, toolbarShadow, tvActivePassPrice,
          tvInactivePassPrice, tvTicketExpiredDate, tvTicketExpiredLabel);
    }
    // getResourceName turns the numeric id left by the last break into a readable name of the form
    // package:id/entry. The message therefore points at the layout entry to add or restore instead
    // of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
