/*
 * Wraps the refund-or-cancel ticket screen layout in one object that holds a typed, non-null
 * reference to each of its 37 named views plus the root. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated tree to bind. Both routes end in bind,
 * which looks up every required id in a fixed order and builds the object only when all of them
 * are found. Once built, the object keeps no other state and never queries the tree again, so it
 * stays tied to the exact hierarchy it was bound against and goes stale if that tree is replaced.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot without knowing
 * the concrete type. The constructor is private, so instances come only from bind.
 */
public final class FragmentTicketRefundOrCancelBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is typed ConstraintLayout because bind casts the passed root to
   * that type, and it is exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field below is final and non-null after construction, because bind refuses
   * to build the object if any of their ids is absent, so code using them needs no null checks.
   */
  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnInfo;

  @NonNull
  public final Button btnPrimaryAction;

  /**
   * This field and the other fields ending in Box are typed ConstraintLayout. Holding the
   * container lets a caller act on a whole group of child views through one reference.
   */
  @NonNull
  public final ConstraintLayout infoLabelBox;

  @NonNull
  public final ConstraintLayout infoPriceBreakdown;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView proportionalUseFee;

  @NonNull
  public final TextView proportionalUseFeeLabel;

  @NonNull
  public final TextView refundDate;

  @NonNull
  public final TextView refundDateLabel;

  @NonNull
  public final TextView refundProcessFee;

  @NonNull
  public final TextView refundProcessFeeLabel;

  @NonNull
  public final TextView reimbursementAmount;

  @NonNull
  public final TextView reimbursementAmountLabel;

  @NonNull
  public final TextView subscriptionValidFor;

  /**
   * The view with this id in the layout must be a LinearLayout or a subclass; otherwise the typed
   * assignment in bind throws ClassCastException instead of returning null, and the same holds for
   * every other field's declared type.
   */
  @NonNull
  public final LinearLayout subscriptionValidForContainer;

  @NonNull
  public final TextView subscriptionValidForLabel;

  @NonNull
  public final TextView ticketFrom;

  /**
   * Typed ImageView, as is ticketToLabel, while every other field ending in Label is a TextView,
   * so text setters are not available on it.
   */
  @NonNull
  public final ImageView ticketFromLabel;

  @NonNull
  public final TextView ticketHolder;

  @NonNull
  public final TextView ticketHolderLabel;

  @NonNull
  public final ConstraintLayout ticketInfoBox;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TextView ticketPriceLabel;

  @NonNull
  public final ConstraintLayout ticketRefundDateBox;

  @NonNull
  public final ConstraintLayout ticketRouteInfoBox;

  @NonNull
  public final TextView ticketTo;

  @NonNull
  public final ImageView ticketToLabel;

  @NonNull
  public final TextView ticketType;

  @NonNull
  public final TextView ticketValidFrom;

  @NonNull
  public final TextView ticketValidFromLabel;

  @NonNull
  public final TextView ticketValidUntil;

  @NonNull
  public final TextView ticketValidUntilLabel;

  @NonNull
  public final ConstraintLayout ticketValidityTimeInfoBox;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as a plain View, so bind only requires that some view with this id exists, whatever its
   * class.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Receives the root and every child view already resolved and checked for null. Only bind calls
   * this constructor, so all validation happens there and none here.
   */
  private FragmentTicketRefundOrCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnInfo, @NonNull Button btnPrimaryAction,
      @NonNull ConstraintLayout infoLabelBox, @NonNull ConstraintLayout infoPriceBreakdown,
      @NonNull TextView infoText, @NonNull TextView proportionalUseFee,
      @NonNull TextView proportionalUseFeeLabel, @NonNull TextView refundDate,
      @NonNull TextView refundDateLabel, @NonNull TextView refundProcessFee,
      @NonNull TextView refundProcessFeeLabel, @NonNull TextView reimbursementAmount,
      @NonNull TextView reimbursementAmountLabel, @NonNull TextView subscriptionValidFor,
      @NonNull LinearLayout subscriptionValidForContainer,
      @NonNull TextView subscriptionValidForLabel, @NonNull TextView ticketFrom,
      @NonNull ImageView ticketFromLabel, @NonNull TextView ticketHolder,
      @NonNull TextView ticketHolderLabel, @NonNull ConstraintLayout ticketInfoBox,
      @NonNull TextView ticketPrice, @NonNull TextView ticketPriceLabel,
      @NonNull ConstraintLayout ticketRefundDateBox,
      @NonNull ConstraintLayout ticketRouteInfoBox, @NonNull TextView ticketTo,
      @NonNull ImageView ticketToLabel, @NonNull TextView ticketType,
      @NonNull TextView ticketValidFrom, @NonNull TextView ticketValidFromLabel,
      @NonNull TextView ticketValidUntil, @NonNull TextView ticketValidUntilLabel,
      @NonNull ConstraintLayout ticketValidityTimeInfoBox, @NonNull MaterialToolbar toolbar,
      @NonNull View toolbarShadow, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnInfo = btnInfo;
    this.btnPrimaryAction = btnPrimaryAction;
    this.infoLabelBox = infoLabelBox;
    this.infoPriceBreakdown = infoPriceBreakdown;
    this.infoText = infoText;
    this.proportionalUseFee = proportionalUseFee;
    this.proportionalUseFeeLabel = proportionalUseFeeLabel;
    this.refundDate = refundDate;
    this.refundDateLabel = refundDateLabel;
    this.refundProcessFee = refundProcessFee;
    this.refundProcessFeeLabel = refundProcessFeeLabel;
    this.reimbursementAmount = reimbursementAmount;
    this.reimbursementAmountLabel = reimbursementAmountLabel;
    this.subscriptionValidFor = subscriptionValidFor;
    this.subscriptionValidForContainer = subscriptionValidForContainer;
    this.subscriptionValidForLabel = subscriptionValidForLabel;
    this.ticketFrom = ticketFrom;
    this.ticketFromLabel = ticketFromLabel;
    this.ticketHolder = ticketHolder;
    this.ticketHolderLabel = ticketHolderLabel;
    this.ticketInfoBox = ticketInfoBox;
    this.ticketPrice = ticketPrice;
    this.ticketPriceLabel = ticketPriceLabel;
    this.ticketRefundDateBox = ticketRefundDateBox;
    this.ticketRouteInfoBox = ticketRouteInfoBox;
    this.ticketTo = ticketTo;
    this.ticketToLabel = ticketToLabel;
    this.ticketType = ticketType;
    this.ticketValidFrom = ticketValidFrom;
    this.ticketValidFromLabel = ticketValidFromLabel;
    this.ticketValidUntil = ticketValidUntil;
    this.ticketValidUntilLabel = ticketValidUntilLabel;
    this.ticketValidityTimeInfoBox = ticketValidityTimeInfoBox;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Returns the same root that was passed to bind, declared as ConstraintLayout rather than the
   * View the interface declares, so callers skip a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The returned root is therefore not in any container,
   * and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentTicketRefundOrCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true. Otherwise
   * parent.addView below throws NullPointerException.
   */
  @NonNull
  public static FragmentTicketRefundOrCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach fixed to false even when the caller asked to attach. Parent is still
    // passed so the root gets layout params that fit it. Attaching is done by hand on the next
    // step so that root stays the inflated view itself, not the parent that LayoutInflater returns
    // when it attaches.
    View root = inflater.inflate(R.layout.fragment_ticket_refund_or_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required id fails the same way
    // whether it was inflated here or elsewhere. If bind throws, a root already added to parent
    // above stays attached.
    return bind(root);
  }

  /**
   * Accepts any view tree, whether or not it was inflated by this class. The tree must contain all
   * 37 ids and its root must be a ConstraintLayout, or this method throws.
   */
  @NonNull
  public static FragmentTicketRefundOrCancelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break. The
    // block cannot end normally because its last statement returns, so reaching the code after it
    // always means a lookup returned null.
    missingId: {
      // id is set before each lookup so that it still holds the failing id when a lookup breaks
      // out. For example, with btn_cancel present and btn_info absent, the block is left with id
      // equal to R.id.btn_info, and that is the id reported.
      id = R.id.btn_cancel;
      // Looks up the id among rootView's descendants and assigns the result to a Button variable.
      // A view of another type under this id throws ClassCastException here rather than yielding
      // null.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      // A null here ends the search at once and later ids are never checked. A layout missing
      // several views therefore reports only the first one in this order.
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_info;
      Button btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btn_primary_action;
      Button btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.info_label_box;
      ConstraintLayout infoLabelBox = ViewBindings.findChildViewById(rootView, id);
      if (infoLabelBox == null) {
        break missingId;
      }

      id = R.id.info_price_breakdown;
      ConstraintLayout infoPriceBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (infoPriceBreakdown == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.proportional_use_fee;
      TextView proportionalUseFee = ViewBindings.findChildViewById(rootView, id);
      if (proportionalUseFee == null) {
        break missingId;
      }

      id = R.id.proportional_use_fee_label;
      TextView proportionalUseFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (proportionalUseFeeLabel == null) {
        break missingId;
      }

      id = R.id.refund_date;
      TextView refundDate = ViewBindings.findChildViewById(rootView, id);
      if (refundDate == null) {
        break missingId;
      }

      id = R.id.refund_date_label;
      TextView refundDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundDateLabel == null) {
        break missingId;
      }

      id = R.id.refund_process_fee;
      TextView refundProcessFee = ViewBindings.findChildViewById(rootView, id);
      if (refundProcessFee == null) {
        break missingId;
      }

      id = R.id.refund_process_fee_label;
      TextView refundProcessFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (refundProcessFeeLabel == null) {
        break missingId;
      }

      id = R.id.reimbursement_amount;
      TextView reimbursementAmount = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementAmount == null) {
        break missingId;
      }

      id = R.id.reimbursement_amount_label;
      TextView reimbursementAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (reimbursementAmountLabel == null) {
        break missingId;
      }

      id = R.id.subscription_valid_for;
      TextView subscriptionValidFor = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionValidFor == null) {
        break missingId;
      }

      id = R.id.subscription_valid_for_container;
      LinearLayout subscriptionValidForContainer = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionValidForContainer == null) {
        break missingId;
      }

      id = R.id.subscription_valid_for_label;
      TextView subscriptionValidForLabel = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionValidForLabel == null) {
        break missingId;
      }

      id = R.id.ticket_from;
      TextView ticketFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrom == null) {
        break missingId;
      }

      id = R.id.ticket_from_label;
      ImageView ticketFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketFromLabel == null) {
        break missingId;
      }

      id = R.id.ticket_holder;
      TextView ticketHolder = ViewBindings.findChildViewById(rootView, id);
      if (ticketHolder == null) {
        break missingId;
      }

      id = R.id.ticket_holder_label;
      TextView ticketHolderLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketHolderLabel == null) {
        break missingId;
      }

      id = R.id.ticket_info_box;
      ConstraintLayout ticketInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (ticketInfoBox == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticket_price_label;
      TextView ticketPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketPriceLabel == null) {
        break missingId;
      }

      id = R.id.ticket_refundDate_box;
      ConstraintLayout ticketRefundDateBox = ViewBindings.findChildViewById(rootView, id);
      if (ticketRefundDateBox == null) {
        break missingId;
      }

      id = R.id.ticket_route_info_box;
      ConstraintLayout ticketRouteInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (ticketRouteInfoBox == null) {
        break missingId;
      }

      id = R.id.ticket_to;
      TextView ticketTo = ViewBindings.findChildViewById(rootView, id);
      if (ticketTo == null) {
        break missingId;
      }

      id = R.id.ticket_to_label;
      ImageView ticketToLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketToLabel == null) {
        break missingId;
      }

      id = R.id.ticket_type;
      TextView ticketType = ViewBindings.findChildViewById(rootView, id);
      if (ticketType == null) {
        break missingId;
      }

      id = R.id.ticket_valid_from;
      TextView ticketValidFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidFrom == null) {
        break missingId;
      }

      id = R.id.ticket_valid_from_label;
      TextView ticketValidFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidFromLabel == null) {
        break missingId;
      }

      id = R.id.ticket_valid_until;
      TextView ticketValidUntil = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidUntil == null) {
        break missingId;
      }

      id = R.id.ticket_valid_until_label;
      TextView ticketValidUntilLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidUntilLabel == null) {
        break missingId;
      }

      id = R.id.ticket_validity_time_info_box;
      ConstraintLayout ticketValidityTimeInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidityTimeInfoBox == null) {
        break missingId;
      }

      // In this layout R.id.toolbar must resolve to a MaterialToolbar, while
      // FragmentTicketsBinding binds the same id as a FrameLayout. Each binding checks only the
      // layout it inflates or is given.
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all 37 lookups succeeded. The cast still requires the root itself to be
      // a ConstraintLayout, and a root of any other type throws ClassCastException here even
      // though every child was found.
      return new FragmentTicketRefundOrCancelBinding((ConstraintLayout) rootView, btnCancel,
          btnInfo, btnPrimaryAction, infoLabelBox, infoPriceBreakdown, infoText, proportionalUseFee,
          proportionalUseFeeLabel, refundDate, refundDateLabel, refundProcessFee,
          refundProcessFeeLabel, reimbursementAmount, reimbursementAmountLabel,
          subscriptionValidFor, subscriptionValidForContainer, subscriptionValidForLabel,
          ticketFrom, ticketFromLabel, ticketHolder, ticketHolderLabel, ticketInfoBox, ticketPrice,
          ticketPriceLabel, ticketRefundDateBox, ticketRouteInfoBox, ticketTo, ticketToLabel,
          ticketType, ticketValidFrom, ticketValidFromLabel, ticketValidUntil,
          ticketValidUntilLabel, ticketValidityTimeInfoBox, toolbar, toolbarShadow, toolbarTitle);
    }
    // Turns the failing numeric id back into its resource name, in the package:type/entry form, so
    // the message names the view. A missing btn_info, for example, yields a name ending in
    // id/btn_info.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and both inflate overloads never hand back a
    // partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
