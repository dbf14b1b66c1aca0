/*
 * Gives typed access to the seventeen required children of the fragment_db_buy_preview layout, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, and bind is
 * also usable on a root that is already inflated. bind fills local variables one lookup at a time
 * inside a labeled block. It builds the immutable holder only if it reaches the end of that block,
 * and otherwise reports the single ID that was missing. The holder keeps the views it was given,
 * so it stays valid only as long as the caller keeps that view tree.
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
import com.miravex.rmv30.ui.tickets.views.DropdownView;
import com.miravex.rmv30.ui.tickets.views.TicketShapeButton;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentDbBuyPreviewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the same root that bind searched, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final DropdownView bahnCard;

  @NonNull
  public final TicketShapeButton buyButton;

  @NonNull
  public final FrameLayout buyButtonContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DropdownView customerGroup;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView productName;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final DropdownView ticketHolder;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so the lookup accepts a view of any class for this ID, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView travelClass;

  /**
   * Private, so instances come only from bind. Every argument is non-null because bind leaves the
   * labeled block before construction as soon as any lookup returns null.
   */
  private FragmentDbBuyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull DropdownView bahnCard,
      @NonNull TicketShapeButton buyButton, @NonNull FrameLayout buyButtonContainer,
      @NonNull TextView cancelButton, @NonNull LinearLayout contentLayout,
      @NonNull DropdownView customerGroup, @NonNull TextView info, @NonNull TextView productName,
      @NonNull NestedScrollView scrollView, @NonNull DropdownView ticketHolder,
      @NonNull TextView ticketPrice, @NonNull TicketShapeView ticketShapeView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle, @NonNull TextView travelClass) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bahnCard = bahnCard;
    this.buyButton = buyButton;
    this.buyButtonContainer = buyButtonContainer;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.customerGroup = customerGroup;
    this.info = info;
    this.productName = productName;
    this.scrollView = scrollView;
    this.ticketHolder = ticketHolder;
    this.ticketPrice = ticketPrice;
    this.ticketShapeView = ticketShapeView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
    this.travelClass = travelClass;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbBuyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root has no container layout parameters until the caller
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbBuyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching is done separately below so that the
    // inflated root is what gets bound. With attach set to true here, LayoutInflater would return
    // the parent instead. attachToParent must only be true with a non-null parent.
    View root = inflater.inflate(R.layout.fragment_db_buy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbBuyPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every step sets id before it searches, so whenever a break leaves this block, id names the
    // view that could not be found.
    missingId: {
      // Lookups run in alphabetical order of their ID names. When several views are missing, the
      // one reported is the first alphabetically, not the first in the layout.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bahn_card;
      DropdownView bahnCard = ViewBindings.findChildViewById(rootView, id);
      if (bahnCard == null) {
        break missingId;
      }

      id = R.id.buy_button;
      // findChildViewById is generic and returns whatever type the assignment asks for. A view
      // with this ID but of another class throws ClassCastException here instead of taking the
      // missing-ID path.
      TicketShapeButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_button_container;
      FrameLayout buyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.customer_group;
      DropdownView customerGroup = ViewBindings.findChildViewById(rootView, id);
      if (customerGroup == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.ticket_holder;
      DropdownView ticketHolder = ViewBindings.findChildViewById(rootView, id);
      if (ticketHolder == null) {
        break missingId;
      }

      id = R.id.ticket_price;
      TextView ticketPrice = ViewBindings.findChildViewById(rootView, id);
      if (ticketPrice == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view;
      TicketShapeView ticketShapeView = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeView == null) {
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

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.travel_class;
      TextView travelClass = ViewBindings.findChildViewById(rootView, id);
      if (travelClass == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root is cast only here, so a
      // missing child is reported before a root of the wrong type is noticed.
      return new FragmentDbBuyPreviewBinding((ConstraintLayout) rootView, backButton, bahnCard,
          buyButton, buyButtonContainer, cancelButton, contentLayout, customerGroup, info,
          productName, scrollView, ticketHolder, ticketPrice, ticketShapeView, toolbar,
          toolbarShadow, toolbarTitle, travelClass);
    }
    // For example, if back_button through toolbar are all found but toolbar_shadow is not, id
    // still holds R.id.toolbar_shadow when the break runs. The message then ends with that ID's
    // full resource name, and toolbar_title and travel_class are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
