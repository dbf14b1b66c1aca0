/*
 * Inflates the fragment_cibo_checkin layout and keeps typed references to its LinearLayout root
 * and twenty-two views under it, so callers reach each view without repeated lookups. Control runs
 * from inflate to bind to the private constructor. inflate builds the view tree, and bind looks up
 * every required id in a fixed order. Only when all are found does bind pass them to the
 * constructor. Because no other path creates an instance, every public field of a returned binding
 * is non-null. The binding holds no other state and changes none of the views.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.DropdownView;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.miravex.rmv30.ui.views.RMVCheckBox;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Instances come only from bind, either directly or through inflate. The fields are final, so a
 * binding always points at the one view tree it was built from.
 */
public final class FragmentCiboCheckinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * This field is not looked up: bind stores the root itself here, so this field and getRoot
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout ciboCheckinFragment;

  @NonNull
  public final ConstraintLayout ciboCheckoutReminder;

  @NonNull
  public final TextView ciboCheckoutReminderMoreCta;

  @NonNull
  public final TextView ciboCheckoutReminderText;

  @NonNull
  public final ConstraintLayout ciboLowenergyCheckoutReminder;

  @NonNull
  public final TextView ciboLowenergyCheckoutReminderMoreCta;

  @NonNull
  public final TextView ciboLowenergyCheckoutReminderText;

  /**
   * Declared as a DropdownView, so the view with id cibo_start_station must be of that class, or
   * bind throws ClassCastException. The same holds for the RMVCheckBox, ComposeView and
   * TicketShapeView fields.
   */
  @NonNull
  public final DropdownView ciboStartStation;

  @NonNull
  public final RMVCheckBox ciboTermsAndPrivacy;

  @NonNull
  public final TextView ciboTermsAndPrivacyAccepted;

  @NonNull
  public final ConstraintLayout ciboTermsAndPrivacyContainer;

  @NonNull
  public final TextView ciboTermsAndPrivacyText;

  @NonNull
  public final MaterialButton informationButton;

  @NonNull
  public final RecyclerView paymentMethods;

  @NonNull
  public final ComposeView sparpassComposeView;

  @NonNull
  public final SwitchMaterial switchAutomaticCheckout;

  @NonNull
  public final SwitchMaterial switchFirstClass;

  @NonNull
  public final TicketShapeView ticketShapeView;

  @NonNull
  public final TextView ticketSubtitle;

  @NonNull
  public final TextView ticketText;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final TextView tosDisclaimer;

  /**
   * Private, and performs no checks: it only stores the arguments and relies on bind having
   * rejected every null before the call.
   */
  private FragmentCiboCheckinBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout ciboCheckinFragment,
      @NonNull ConstraintLayout ciboCheckoutReminder,
      @NonNull TextView ciboCheckoutReminderMoreCta, @NonNull TextView ciboCheckoutReminderText,
      @NonNull ConstraintLayout ciboLowenergyCheckoutReminder,
      @NonNull TextView ciboLowenergyCheckoutReminderMoreCta,
      @NonNull TextView ciboLowenergyCheckoutReminderText,
      @NonNull DropdownView ciboStartStation, @NonNull RMVCheckBox ciboTermsAndPrivacy,
      @NonNull TextView ciboTermsAndPrivacyAccepted,
      @NonNull ConstraintLayout ciboTermsAndPrivacyContainer,
      @NonNull TextView ciboTermsAndPrivacyText, @NonNull MaterialButton informationButton,
      @NonNull RecyclerView paymentMethods, @NonNull ComposeView sparpassComposeView,
      @NonNull SwitchMaterial switchAutomaticCheckout, @NonNull SwitchMaterial switchFirstClass,
      @NonNull TicketShapeView ticketShapeView, @NonNull TextView ticketSubtitle,
      @NonNull TextView ticketText, @NonNull TextView ticketTitle, @NonNull TextView tosDisclaimer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ciboCheckinFragment = ciboCheckinFragment;
    this.ciboCheckoutReminder = ciboCheckoutReminder;
    this.ciboCheckoutReminderMoreCta = ciboCheckoutReminderMoreCta;
    this.ciboCheckoutReminderText = ciboCheckoutReminderText;
    this.ciboLowenergyCheckoutReminder = ciboLowenergyCheckoutReminder;
    this.ciboLowenergyCheckoutReminderMoreCta = ciboLowenergyCheckoutReminderMoreCta;
    this.ciboLowenergyCheckoutReminderText = ciboLowenergyCheckoutReminderText;
    this.ciboStartStation = ciboStartStation;
    this.ciboTermsAndPrivacy = ciboTermsAndPrivacy;
    this.ciboTermsAndPrivacyAccepted = ciboTermsAndPrivacyAccepted;
    this.ciboTermsAndPrivacyContainer = ciboTermsAndPrivacyContainer;
    this.ciboTermsAndPrivacyText = ciboTermsAndPrivacyText;
    this.informationButton = informationButton;
    this.paymentMethods = paymentMethods;
    this.sparpassComposeView = sparpassComposeView;
    this.switchAutomaticCheckout = switchAutomaticCheckout;
    this.switchFirstClass = switchFirstClass;
    this.ticketShapeView = ticketShapeView;
    this.ticketSubtitle = ticketSubtitle;
    this.ticketText = ticketText;
    this.ticketTitle = ticketTitle;
    this.tosDisclaimer = tosDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's XML layout_ attributes are not applied as layout
   * params until the caller adds the root to some container.
   */
  @NonNull
  public static FragmentCiboCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to LayoutInflater only so the root gets layout params generated by it;
   * attaching is done separately. If attachToParent is true, parent must be non-null, or
   * parent.addView throws NullPointerException. If it is false, parent may be null.
   */
  @NonNull
  public static FragmentCiboCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cibo_checkin, parent, false);
    if (attachToParent) {
      // Attaching here instead of through inflater.inflate keeps root as the layout's own root.
      // Inflating with attachment would return the parent, and bind needs the LinearLayout.
      parent.addView(root);
    }
    // If bind throws, root has already been added to parent whenever attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentCiboCheckinBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every successful path returns from inside this block, so reaching the code after it always
    // means one lookup returned null.
    missingId: {
      id = R.id.back_button;
      // findChildViewById searches each child subtree of rootView in order and returns the first
      // match, never rootView itself; if an id occurs twice, the earlier subtree wins. The result
      // is assigned to the declared type, so a view with the right id but another class throws
      // ClassCastException instead of yielding null.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it cannot be missing. A root that is not a
      // LinearLayout fails here with ClassCastException before the remaining lookups run.
      LinearLayout ciboCheckinFragment = (LinearLayout) rootView;

      id = R.id.cibo_checkout_reminder;
      ConstraintLayout ciboCheckoutReminder = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckoutReminder == null) {
        break missingId;
      }

      id = R.id.cibo_checkout_reminder_more_cta;
      TextView ciboCheckoutReminderMoreCta = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckoutReminderMoreCta == null) {
        break missingId;
      }

      id = R.id.cibo_checkout_reminder_text;
      TextView ciboCheckoutReminderText = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckoutReminderText == null) {
        break missingId;
      }

      id = R.id.cibo_lowenergy_checkout_reminder;
      ConstraintLayout ciboLowenergyCheckoutReminder = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowenergyCheckoutReminder == null) {
        break missingId;
      }

      id = R.id.cibo_lowenergy_checkout_reminder_more_cta;
      TextView ciboLowenergyCheckoutReminderMoreCta = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowenergyCheckoutReminderMoreCta == null) {
        break missingId;
      }

      id = R.id.cibo_lowenergy_checkout_reminder_text;
      TextView ciboLowenergyCheckoutReminderText = ViewBindings.findChildViewById(rootView, id);
      if (ciboLowenergyCheckoutReminderText == null) {
        break missingId;
      }

      id = R.id.cibo_start_station;
      DropdownView ciboStartStation = ViewBindings.findChildViewById(rootView, id);
      if (ciboStartStation == null) {
        break missingId;
      }

      id = R.id.cibo_terms_and_privacy;
      RMVCheckBox ciboTermsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (ciboTermsAndPrivacy == null) {
        break missingId;
      }

      id = R.id.cibo_terms_and_privacy_accepted;
      TextView ciboTermsAndPrivacyAccepted = ViewBindings.findChildViewById(rootView, id);
      if (ciboTermsAndPrivacyAccepted == null) {
        break missingId;
      }

      id = R.id.cibo_terms_and_privacy_container;
      ConstraintLayout ciboTermsAndPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (ciboTermsAndPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.cibo_terms_and_privacy_text;
      TextView ciboTermsAndPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (ciboTermsAndPrivacyText == null) {
        break missingId;
      }

      id = R.id.information_button;
      MaterialButton informationButton = ViewBindings.findChildViewById(rootView, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.payment_methods;
      // The RecyclerView is only located here: bind sets no adapter or layout manager on it.
      RecyclerView paymentMethods = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethods == null) {
        break missingId;
      }

      id = R.id.sparpass_composeView;
      ComposeView sparpassComposeView = ViewBindings.findChildViewById(rootView, id);
      if (sparpassComposeView == null) {
        break missingId;
      }

      id = R.id.switch_automatic_checkout;
      SwitchMaterial switchAutomaticCheckout = ViewBindings.findChildViewById(rootView, id);
      if (switchAutomaticCheckout == null) {
        break missingId;
      }

      id = R.id.switch_first_class;
      SwitchMaterial switchFirstClass = ViewBindings.findChildViewById(rootView, id);
      if (switchFirstClass == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view;
      TicketShapeView ticketShapeView = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeView == null) {
        break missingId;
      }

      id = R.id.ticket_subtitle;
      TextView ticketSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketSubtitle == null) {
        break missingId;
      }

      id = R.id.ticket_text;
      TextView ticketText = ViewBindings.findChildViewById(rootView, id);
      if (ticketText == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      // Lookups run in this order, so when several ids are missing only the first in the sequence
      // is reported.
      id = R.id.tos_disclaimer;
      TextView tosDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tosDisclaimer == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups succeeded. The root is passed twice, once as
      // rootView and once as ciboCheckinFragment.
      return new FragmentCiboCheckinBinding((LinearLayout) rootView, backButton, ciboCheckinFragment,
          ciboCheckoutReminder, ciboCheckoutReminderMoreCta, ciboCheckoutReminderText,
          ciboLowenergyCheckoutReminder, ciboLowenergyCheckoutReminderMoreCta,
          ciboLowenergyCheckoutReminderText, ciboStartStation, ciboTermsAndPrivacy,
          ciboTermsAndPrivacyAccepted, ciboTermsAndPrivacyContainer, ciboTermsAndPrivacyText,
          informationButton, paymentMethods, sparpassComposeView, switchAutomaticCheckout,
          switchFirstClass, ticketShapeView, ticketSubtitle, ticketText, ticketTitle, tosDisclaimer);
    }
    // Example: if the layout lacked ticket_text, the lookups from back_button through
    // ticket_subtitle succeed, and the break leaves id equal to R.id.ticket_text. The message then
    // ends with that id's resource name in package:type/entry form. getResourceName throws
    // Resources.NotFoundException for an id it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
