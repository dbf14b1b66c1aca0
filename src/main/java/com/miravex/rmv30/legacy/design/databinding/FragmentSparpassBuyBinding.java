/*
 * Binds the Sparpass purchase layout to twenty-eight typed child views plus its ConstraintLayout
 * root. Callers either inflate the layout through one of the inflate overloads, which then
 * delegates to bind, or call bind on a root they inflated themselves. bind walks the children in a
 * fixed order and stops at the first missing one, throwing with that view's resource name. Some
 * fields use project view types (DropdownView, TicketShapeView, RMVCheckBox) and one is a plain
 * View, so the generic lookup's inferred type decides what each field is checked against.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.DropdownView;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.miravex.rmv30.ui.views.RMVCheckBox;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSparpassBuyBinding implements ViewBinding {
  /**
   * Root of the layout; the scrollable content lives further down in scrollView, not here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bullet1Check;

  @NonNull
  public final TextView bullet1Text;

  @NonNull
  public final ImageView bullet2Check;

  @NonNull
  public final TextView bullet2Text;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final FrameLayout buyButtonContainer;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView disclaimerParagraph2;

  @NonNull
  public final TextView disclaimerParagraph3;

  @NonNull
  public final TextView disclaimerToggle;

  @NonNull
  public final TextView paymentMethodError;

  @NonNull
  public final RecyclerView paymentMethods;

  /**
   * A NestedScrollView nested inside the root, separate from the root itself, so scrolling code
   * must use this field rather than getRoot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subline;

  @NonNull
  public final TextView termsAlreadyAcceptedText;

  @NonNull
  public final RMVCheckBox termsCheckbox;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final ConstraintLayout termsUserInputContainer;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tosDisclaimer;

  @NonNull
  public final DropdownView validityStart;

  /**
   * Private and reached only from bind, which passes every argument in the same order the lookups
   * run.
   */
  private FragmentSparpassBuyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView bullet1Check, @NonNull TextView bullet1Text,
      @NonNull ImageView bullet2Check, @NonNull TextView bullet2Text, @NonNull Button buyButton,
      @NonNull FrameLayout buyButtonContainer, @NonNull TextView cancelButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView disclaimerParagraph2,
      @NonNull TextView disclaimerParagraph3, @NonNull TextView disclaimerToggle,
      @NonNull TextView paymentMethodError, @NonNull RecyclerView paymentMethods,
      @NonNull NestedScrollView scrollView, @NonNull TextView subline,
      @NonNull TextView termsAlreadyAcceptedText, @NonNull RMVCheckBox termsCheckbox,
      @NonNull TextView termsText, @NonNull ConstraintLayout termsUserInputContainer,
      @NonNull TextView ticketPrice, @NonNull TicketShapeView ticketShapeView,
      @NonNull TextView title, @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle, @NonNull TextView tosDisclaimer,
      @NonNull DropdownView validityStart) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bullet1Check = bullet1Check;
    this.bullet1Text = bullet1Text;
    this.bullet2Check = bullet2Check;
    this.bullet2Text = bullet2Text;
    this.buyButton = buyButton;
    this.buyButtonContainer = buyButtonContainer;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.disclaimerParagraph2 = disclaimerParagraph2;
    this.disclaimerParagraph3 = disclaimerParagraph3;
    this.disclaimerToggle = disclaimerToggle;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethods = paymentMethods;
    this.scrollView = scrollView;
    this.subline = subline;
    this.termsAlreadyAcceptedText = termsAlreadyAcceptedText;
    this.termsCheckbox = termsCheckbox;
    this.termsText = termsText;
    this.termsUserInputContainer = termsUserInputContainer;
    this.ticketPrice = ticketPrice;
    this.ticketShapeView = ticketShapeView;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
    this.tosDisclaimer = tosDisclaimer;
    this.validityStart = validityStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static FragmentSparpassBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSparpassBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here; attaching happens below through addView so bind runs on
    // the layout root itself, not on the parent.
    View root = inflater.inflate(R.layout.fragment_sparpass_buy, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true fails on this call, so callers must
      // supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSparpassBuyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Because id is written before every lookup, leaving the block early always leaves id on the
    // first view that was not found, which the code after the block reports.
    missingId: {
      id = R.id.back_button;
      // The generic lookup's result is cast to the declared local type, so a view with this id but
      // an incompatible class throws ClassCastException rather than breaking out.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // Worked example: if back_button and the four bullet views are found but buy_button is not,
      // the break happens with id equal to R.id.buy_button, so the message names buy_button and
      // the remaining twenty-two lookups never run.
      id = R.id.buy_button;
      Button buyButton = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.disclaimer_toggle;
      TextView disclaimerToggle = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerToggle == null) {
        break missingId;
      }

      id = R.id.payment_method_error;
      TextView paymentMethodError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodError == null) {
        break missingId;
      }

      id = R.id.payment_methods;
      RecyclerView paymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethods == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Looked up as a descendant of rootView, so it must be an inner NestedScrollView and not the
      // root.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subline;
      TextView subline = ViewBindings.findChildViewById(rootView, id);
      if (subline == null) {
        break missingId;
      }

      id = R.id.terms_already_accepted_text;
      TextView termsAlreadyAcceptedText = ViewBindings.findChildViewById(rootView, id);
      if (termsAlreadyAcceptedText == null) {
        break missingId;
      }

      id = R.id.terms_checkbox;
      // RMVCheckBox is a project type; a plain checkbox with this id fails the cast at this
      // assignment.
      RMVCheckBox termsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckbox == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      id = R.id.terms_user_input_container;
      ConstraintLayout termsUserInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsUserInputContainer == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // Only presence is checked for this view, because its declared type is View.
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tos_disclaimer;
      TextView tosDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tosDisclaimer == null) {
        break missingId;
      }

      id = R.id.validity_start;
      // Checked last, so its absence is reported only when all twenty-seven earlier views were
      // found.
      DropdownView validityStart = ViewBindings.findChildViewById(rootView, id);
      if (validityStart == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind requires that root type and throws
      // ClassCastException for any other.
      return new FragmentSparpassBuyBinding((ConstraintLayout) rootView, backButton, bullet1Check,
          bullet1Text, bullet2Check, bullet2Text, buyButton, buyButtonContainer, cancelButton,
          contentLayout, disclaimerParagraph2, disclaimerParagraph3, disclaimerToggle,
          paymentMethodError, paymentMethods, scrollView, subline, termsAlreadyAcceptedText,
          termsCheckbox, termsText, termsUserInputContainer, ticketPrice, ticketShapeView, title,
          toolbar, toolbarShadow, toolbarTitle, tosDisclaimer, validityStart);
    }
    // getResourceName gives the package-qualified name of the missing id, which is appended to the
    // fixed message prefix below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for a missing view, so callers see the same exception type
    // whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
