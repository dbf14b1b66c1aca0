/*
 * Binds the views of the fragment_buy_ticket layout to typed final fields so callers can reach
 * them without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads or passes an already inflated root to bind. Both paths end in bind, which finds each
 * required view by id beneath the root, wraps three included sub-layouts in their own binding
 * types, and passes everything to the private constructor. If any required view is absent, bind
 * stops at the first one and throws a NullPointerException naming that view's resource, so a
 * returned binding always has every field set.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.DropdownView;
import com.miravex.rmv30.ui.tickets.views.TicketShapeButton;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.miravex.rmv30.ui.views.RMVCheckBox;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Implements ViewBinding, whose single contract method is getRoot; every other view is reached
 * through the public final fields, which are fixed once the instance exists.
 */
public final class FragmentBuyTicketBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out only through getRoot. It is the same
   * view that was passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView additionalHolders;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TicketShapeButton buyButton;

  @NonNull
  public final FrameLayout buyButtonContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FragmentContainerView couponing;

  @NonNull
  public final TextView customerGroupText;

  @NonNull
  public final ComposeView dTicketConstOverview;

  @NonNull
  public final ImageView discountIndicator;

  /**
   * Holds a nested binding rather than a View. The included layout's root and its children are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final FragmentBuyDticketAdditionsBinding dticketAdditions;

  /**
   * Also a nested binding, built from the view found under R.id.dticket_warning. Its contents are
   * reached through that binding's own members.
   */
  @NonNull
  public final FragmentBuyDticketPriceWarningBinding dticketWarning;

  @NonNull
  public final MaterialButton informationButton;

  @NonNull
  public final ConstraintLayout locationInformation;

  @NonNull
  public final TextView paymentMethodError;

  @NonNull
  public final RecyclerView paymentMethods;

  @NonNull
  public final FragmentContainerView prepaidPaymentDetails;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout scrollViewContainer;

  /**
   * Nested binding for the view found under R.id.sparpass, built the same way as the two dticket
   * bindings above it.
   */
  @NonNull
  public final FragmentBuySparpassAdditionsBinding sparpass;

  @NonNull
  public final RMVCheckBox termsAndPrivacy;

  @NonNull
  public final TextView termsAndPrivacyAccepted;

  @NonNull
  public final ConstraintLayout termsAndPrivacyContainer;

  @NonNull
  public final TextView termsAndPrivacyText;

  @NonNull
  public final TextView ticketFrom;

  @NonNull
  public final DropdownView ticketHolder;

  @NonNull
  public final TextView ticketPrice;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final TextView ticketTariffArea;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView ticketTo;

  @NonNull
  public final DropdownView ticketValidity;

  @NonNull
  public final TextView ticketVia;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View because bind looks it up without a more specific type. Calling subtype
   * methods on it needs a cast.
   */
  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tosDisclaimer;

  @NonNull
  public final ConstraintLayout validityArea;

  @NonNull
  public final ImageView validityAreaChevron;

  @NonNull
  public final TextView validityAreaLabel;

  @NonNull
  public final TextView validityAreaText;

  @NonNull
  public final ConstraintLayout validityPeriod;

  @NonNull
  public final TextView validityPeriodLabel;

  @NonNull
  public final TextView validityPeriodOption1Label;

  /**
   * The two validity period options are separate radio buttons. Only option 1 has a sublabel
   * field, so code that handles both options alike must account for that difference.
   */
  @NonNull
  public final MaterialRadioButton validityPeriodOption1Radio;

  @NonNull
  public final TextView validityPeriodOption1Sublabel;

  @NonNull
  public final TextView validityPeriodOption2Label;

  @NonNull
  public final MaterialRadioButton validityPeriodOption2Radio;

  /**
   * Private, so bind is the only way to get an instance. Because bind returns only after every
   * lookup succeeded, no field of a constructed binding is null.
   */
  private FragmentBuyTicketBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView additionalHolders, @NonNull ImageView backButton,
      @NonNull TicketShapeButton buyButton, @NonNull FrameLayout buyButtonContainer,
      @NonNull LinearLayout contentLayout, @NonNull FragmentContainerView couponing,
      @NonNull TextView customerGroupText, @NonNull ComposeView dTicketConstOverview,
      @NonNull ImageView discountIndicator, @NonNull FragmentBuyDticketAdditionsBinding dticketAdditions,
      @NonNull FragmentBuyDticketPriceWarningBinding dticketWarning,
      @NonNull MaterialButton informationButton, @NonNull ConstraintLayout locationInformation,
      @NonNull TextView paymentMethodError, @NonNull RecyclerView paymentMethods,
      @NonNull FragmentContainerView prepaidPaymentDetails, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout scrollViewContainer,
      @NonNull FragmentBuySparpassAdditionsBinding sparpass,
      @NonNull RMVCheckBox termsAndPrivacy, @NonNull TextView termsAndPrivacyAccepted,
      @NonNull ConstraintLayout termsAndPrivacyContainer,
      @NonNull TextView termsAndPrivacyText, @NonNull TextView ticketFrom,
      @NonNull DropdownView ticketHolder, @NonNull TextView ticketPrice,
      @NonNull TicketShapeView ticketShapeView, @NonNull TextView ticketTariffArea,
      @NonNull TextView ticketTitle, @NonNull TextView ticketTo,
      @NonNull DropdownView ticketValidity, @NonNull TextView ticketVia,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView toolbarTitle, @NonNull TextView tosDisclaimer,
      @NonNull ConstraintLayout validityArea, @NonNull ImageView validityAreaChevron,
      @NonNull TextView validityAreaLabel, @NonNull TextView validityAreaText,
      @NonNull ConstraintLayout validityPeriod, @NonNull TextView validityPeriodLabel,
      @NonNull TextView validityPeriodOption1Label,
      @NonNull MaterialRadioButton validityPeriodOption1Radio,
      @NonNull TextView validityPeriodOption1Sublabel,
      @NonNull TextView validityPeriodOption2Label,
      @NonNull MaterialRadioButton validityPeriodOption2Radio) {
    // Plain field-by-field copies with no checks or side effects. Many parameters share a type
    // (TextView, ConstraintLayout, DropdownView), so two of them could be swapped in the call from
    // bind without any compile error. Their order must match the argument list built in bind.
    this.rootView = rootView;
    this.additionalHolders = additionalHolders;
    this.backButton = backButton;
    this.buyButton = buyButton;
    this.buyButtonContainer = buyButtonContainer;
    this.contentLayout = contentLayout;
    this.couponing = couponing;
    this.customerGroupText = customerGroupText;
    this.dTicketConstOverview = dTicketConstOverview;
    this.discountIndicator = discountIndicator;
    this.dticketAdditions = dticketAdditions;
    this.dticketWarning = dticketWarning;
    this.informationButton = informationButton;
    this.locationInformation = locationInformation;
    this.paymentMethodError = paymentMethodError;
    this.paymentMethods = paymentMethods;
    this.prepaidPaymentDetails = prepaidPaymentDetails;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.sparpass = sparpass;
    this.termsAndPrivacy = termsAndPrivacy;
    this.termsAndPrivacyAccepted = termsAndPrivacyAccepted;
    this.termsAndPrivacyContainer = termsAndPrivacyContainer;
    this.termsAndPrivacyText = termsAndPrivacyText;
    this.ticketFrom = ticketFrom;
    this.ticketHolder = ticketHolder;
    this.ticketPrice = ticketPrice;
    this.ticketShapeView = ticketShapeView;
    this.ticketTariffArea = ticketTariffArea;
    this.ticketTitle = ticketTitle;
    this.ticketTo = ticketTo;
    this.ticketValidity = ticketValidity;
    this.ticketVia = ticketVia;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarTitle = toolbarTitle;
    this.tosDisclaimer = tosDisclaimer;
    this.validityArea = validityArea;
    this.validityAreaChevron = validityAreaChevron;
    this.validityAreaLabel = validityAreaLabel;
    this.validityAreaText = validityAreaText;
    this.validityPeriod = validityPeriod;
    this.validityPeriodLabel = validityPeriodLabel;
    this.validityPeriodOption1Label = validityPeriodOption1Label;
    this.validityPeriodOption1Radio = validityPeriodOption1Radio;
    this.validityPeriodOption1Sublabel = validityPeriodOption1Sublabel;
    this.validityPeriodOption2Label = validityPeriodOption2Label;
    this.validityPeriodOption2Radio = validityPeriodOption2Radio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the stored root with no lookup, so repeated calls give the same FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentBuyTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The layout is therefore inflated without parent layout
    // params, and the caller must place the returned root into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuyTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested.
    // LayoutInflater.inflate returns the parent rather than the inflated view when it attaches,
    // and bind needs the inflated root. A non-null parent still supplies layout params for the
    // root here.
    View root = inflater.inflate(R.layout.fragment_buy_ticket, parent, false);
    // Attaching is done by hand after inflation so the root stays the returned view. Passing
    // attachToParent as true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads funnel into bind, so the missing-view checks run the same way no
    // matter how the layout was produced.
    return bind(root);
  }

  @NonNull
  public static FragmentBuyTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported after the block.
    int id;
    // Labeled block used as a single exit for every failed lookup. Each break skips straight to
    // the error reporting below, and the block is left normally only by the return. The label and
    // the later String share a name, which Java allows because labels and variables live in
    // separate namespaces.
    missingId: {
      // id is assigned before each lookup and never afterwards. After a break it therefore still
      // holds the id that failed, which is what the error message reports.
      id = R.id.additional_holders;
      // findChildViewById searches below rootView. A null result means no view with this id exists
      // in the inflated hierarchy.
      FragmentContainerView additionalHolders = ViewBindings.findChildViewById(rootView, id);
      if (additionalHolders == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence and stop at the first null. If several views are missing,
      // only the earliest one in this sequence is reported.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buy_button;
      TicketShapeButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.buy_button_container;
      FrameLayout buyButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buyButtonContainer == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.couponing;
      FragmentContainerView couponing = ViewBindings.findChildViewById(rootView, id);
      if (couponing == null) {
        break missingId;
      }

      id = R.id.customer_group_text;
      TextView customerGroupText = ViewBindings.findChildViewById(rootView, id);
      if (customerGroupText == null) {
        break missingId;
      }

      id = R.id.d_ticket_const_overview;
      ComposeView dTicketConstOverview = ViewBindings.findChildViewById(rootView, id);
      if (dTicketConstOverview == null) {
        break missingId;
      }

      id = R.id.discount_indicator;
      ImageView discountIndicator = ViewBindings.findChildViewById(rootView, id);
      if (discountIndicator == null) {
        break missingId;
      }

      id = R.id.dticket_additions;
      // Looked up as plain View because only its existence matters here; the included layout is
      // interpreted by the nested binding built next.
      View dticketAdditions = ViewBindings.findChildViewById(rootView, id);
      if (dticketAdditions == null) {
        break missingId;
      }
      // The nested binding is created right after its root is found and before any later lookup.
      // Whatever that binding's own bind does with the included view happens at this point in the
      // sequence.
      FragmentBuyDticketAdditionsBinding binddticketAdditions = FragmentBuyDticketAdditionsBinding.bind(dticketAdditions);

      id = R.id.dticket_warning;
      View dticketWarning = ViewBindings.findChildViewById(rootView, id);
      if (dticketWarning == null) {
        break missingId;
      }
      // Same pattern as for dticketAdditions: the view under R.id.dticket_warning becomes the root
      // given to FragmentBuyDticketPriceWarningBinding.bind.
      FragmentBuyDticketPriceWarningBinding binddticketWarning = FragmentBuyDticketPriceWarningBinding.bind(dticketWarning);

      id = R.id.information_button;
      MaterialButton informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.location_information;
      ConstraintLayout locationInformation = ViewBindings.findChildViewById(rootView, id);
      if (locationInformation == null) {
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

      id = R.id.prepaid_payment_details;
      FragmentContainerView prepaidPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (prepaidPaymentDetails == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      FrameLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.sparpass;
      View sparpass = ViewBindings.findChildViewById(rootView, id);
      if (sparpass == null) {
        break missingId;
      }
      // Third and last nested binding; bindsparpass, not the raw view, is what gets passed to the
      // constructor.
      FragmentBuySparpassAdditionsBinding bindsparpass = FragmentBuySparpassAdditionsBinding.bind(sparpass);

      id = R.id.terms_and_privacy;
      RMVCheckBox termsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_accepted;
      TextView termsAndPrivacyAccepted = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyAccepted == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_container;
      ConstraintLayout termsAndPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.terms_and_privacy_text;
      TextView termsAndPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (termsAndPrivacyText == null) {
        break missingId;
      }

      id = R.id.ticket_from;
      TextView ticketFrom = ViewBindings.findChildViewById(rootView, id);
      if (ticketFrom == null) {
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

      id = R.id.ticket_tariff_area;
      TextView ticketTariffArea = ViewBindings.findChildViewById(rootView, id);
      if (ticketTariffArea == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.ticket_to;
      TextView ticketTo = ViewBindings.findChildViewById(rootView, id);
      if (ticketTo == null) {
        break missingId;
      }

      id = R.id.ticket_validity;
      DropdownView ticketValidity = ViewBindings.findChildViewById(rootView, id);
      if (ticketValidity == null) {
        break missingId;
      }

      id = R.id.ticket_via;
      TextView ticketVia = ViewBindings.findChildViewById(rootView, id);
      if (ticketVia == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      // Like the included roots, the shadow view is fetched without a narrower type, matching the
      // plain View type of its field.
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

      id = R.id.validity_area;
      ConstraintLayout validityArea = ViewBindings.findChildViewById(rootView, id);
      if (validityArea == null) {
        break missingId;
      }

      id = R.id.validity_area_chevron;
      ImageView validityAreaChevron = ViewBindings.findChildViewById(rootView, id);
      if (validityAreaChevron == null) {
        break missingId;
      }

      id = R.id.validity_area_label;
      TextView validityAreaLabel = ViewBindings.findChildViewById(rootView, id);
      if (validityAreaLabel == null) {
        break missingId;
      }

      id = R.id.validity_area_text;
      TextView validityAreaText = ViewBindings.findChildViewById(rootView, id);
      if (validityAreaText == null) {
        break missingId;
      }

      id = R.id.validity_period;
      ConstraintLayout validityPeriod = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriod == null) {
        break missingId;
      }

      id = R.id.validity_period_label;
      TextView validityPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodLabel == null) {
        break missingId;
      }

      id = R.id.validity_period_option1_label;
      TextView validityPeriodOption1Label = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodOption1Label == null) {
        break missingId;
      }

      id = R.id.validity_period_option1_radio;
      MaterialRadioButton validityPeriodOption1Radio = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodOption1Radio == null) {
        break missingId;
      }

      id = R.id.validity_period_option1_sublabel;
      TextView validityPeriodOption1Sublabel = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodOption1Sublabel == null) {
        break missingId;
      }

      id = R.id.validity_period_option2_label;
      TextView validityPeriodOption2Label = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodOption2Label == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all the ids in this block resolved
      // to non-null views.
      id = R.id.validity_period_option2_radio;
      MaterialRadioButton validityPeriodOption2Radio = ViewBindings.findChildViewById(rootView, id);
      if (validityPeriodOption2Radio == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. It throws ClassCastException if the
      // view passed to bind is not a FrameLayout, so bind must receive the root of this layout and
      // not some inner view.
      return new FragmentBuyTicketBinding((FrameLayout) rootView, additionalHolders, backButton,
          buyButton, buyButtonContainer, contentLayout, couponing, customerGroupText,
          dTicketConstOverview, discountIndicator, binddticketAdditions, binddticketWarning,
          informationButton, locationInformation, paymentMethodError, paymentMethods,
          prepaidPaymentDetails, scrollView, scrollViewContainer, bindsparpass, termsAndPrivacy,
          termsAndPrivacyAccepted, termsAndPrivacyContainer, termsAndPrivacyText, ticketFrom,
          ticketHolder, ticketPrice, ticketShapeView, ticketTariffArea, ticketTitle, ticketTo,
          ticketValidity, ticketVia, toolbar, toolbarShadow, toolbarTitle, tosDisclaimer,
          validityArea, validityAreaChevron, validityAreaLabel, validityAreaText, validityPeriod,
          validityPeriodLabel, validityPeriodOption1Label, validityPeriodOption1Radio,
          validityPeriodOption1Sublabel, validityPeriodOption2Label, validityPeriodOption2Radio);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into the full resource name for the message, and it throws Resources.NotFoundException
    // instead if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never need to null-check
    // the result. The concatenated message names the single missing view found first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
