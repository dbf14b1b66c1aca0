/*
 * Ties the fragment_my_ticket_details layout to typed fields so the screen's views can be used
 * without repeated lookups. A caller either calls inflate, which builds the view tree from the
 * layout and hands it to bind, or calls bind directly on a tree it already holds. bind looks up
 * forty views under the root in a fixed order and stops at the first one absent. If all are found,
 * it passes them with the root to the private constructor, and the resulting object only hands
 * them back; nothing is looked up again after bind returns.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.tickets.views.TicketShapeView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Instances exist only through bind, so every public field below refers to a view that was found
 * under the root and none is ever null; all are final, so a binding keeps the same view references
 * for its whole life.
 */
public final class FragmentMyTicketDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object that bind received, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnPrimaryAction;

  @NonNull
  public final MaterialButton btnRoutesForTicket;

  /**
   * Both ComposeView fields are only located here; they show nothing until Compose content is set
   * on them, and this class never sets any.
   */
  @NonNull
  public final ComposeView composeDTicketOverview;

  @NonNull
  public final ComposeView composeDTicketSubscriptionInfo;

  @NonNull
  public final ConstraintLayout connectionInfoContainer;

  @NonNull
  public final LinearLayout dticketInfoContainer;

  @NonNull
  public final MaterialButton dticketInfoCta;

  @NonNull
  public final TextView dticketInfoText;

  @NonNull
  public final LinearLayout llTicketExpiredContainer;

  @NonNull
  public final FrameLayout primaryActionContainer;

  @NonNull
  public final View primaryActionDimmer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout ticketLayout;

  /**
   * The active and the past ticket layouts are both required and bound at once, so the layout must
   * contain both; this class does not choose which one is visible.
   */
  @NonNull
  public final ConstraintLayout ticketLayoutActive;

  @NonNull
  public final ConstraintLayout ticketLayoutPast;

  /**
   * The same holds for the two TicketShapeView instances: bind fails unless both ids are present,
   * whatever state the ticket is in.
   */
  @NonNull
  public final TicketShapeView ticketShapeViewActive;

  @NonNull
  public final TicketShapeView ticketShapeViewPast;

  @NonNull
  public final ConstraintLayout ticketUpdateAlert;

  @NonNull
  public final TextView ticketUpdateAlertMoreCta;

  @NonNull
  public final TextView ticketUpdateAlertText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvActiveTicketPrice;

  @NonNull
  public final TextView tvCustomerGroup;

  @NonNull
  public final TextView tvCustomerGroupLabel;

  @NonNull
  public final TextView tvIssueAt;

  @NonNull
  public final TextView tvPastTicketPrice;

  @NonNull
  public final TextView tvTC;

  @NonNull
  public final TextView tvTariffInfo;

  @NonNull
  public final TextView tvTicketExpiredDate;

  @NonNull
  public final TextView tvTicketExpiredLabel;

  @NonNull
  public final TextView tvTicketFrom;

  @NonNull
  public final TextView tvTicketFromLabel;

  @NonNull
  public final TextView tvTicketHolder;

  @NonNull
  public final TextView tvTicketTitle;

  @NonNull
  public final TextView tvTicketTo;

  @NonNull
  public final TextView tvTicketToLabel;

  @NonNull
  public final TextView validFor;

  @NonNull
  public final LinearLayout validForContainer;

  @NonNull
  public final TextView validForLabel;

  /**
   * Private, so bind is the only way to build an instance; it only stores the references it
   * receives and does no checks of its own, because bind has already rejected every null.
   */
  private FragmentMyTicketDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnPrimaryAction, @NonNull MaterialButton btnRoutesForTicket,
      @NonNull ComposeView composeDTicketOverview,
      @NonNull ComposeView composeDTicketSubscriptionInfo,
      @NonNull ConstraintLayout connectionInfoContainer, @NonNull LinearLayout dticketInfoContainer,
      @NonNull MaterialButton dticketInfoCta, @NonNull TextView dticketInfoText,
      @NonNull LinearLayout llTicketExpiredContainer, @NonNull FrameLayout primaryActionContainer,
      @NonNull View primaryActionDimmer, @NonNull NestedScrollView scrollView,
      @NonNull ConstraintLayout ticketLayout, @NonNull ConstraintLayout ticketLayoutActive,
      @NonNull ConstraintLayout ticketLayoutPast, @NonNull TicketShapeView ticketShapeViewActive,
      @NonNull TicketShapeView ticketShapeViewPast, @NonNull ConstraintLayout ticketUpdateAlert,
      @NonNull TextView ticketUpdateAlertMoreCta, @NonNull TextView ticketUpdateAlertText,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView tvActiveTicketPrice, @NonNull TextView tvCustomerGroup,
      @NonNull TextView tvCustomerGroupLabel, @NonNull TextView tvIssueAt,
      @NonNull TextView tvPastTicketPrice, @NonNull TextView tvTC, @NonNull TextView tvTariffInfo,
      @NonNull TextView tvTicketExpiredDate, @NonNull TextView tvTicketExpiredLabel,
      @NonNull TextView tvTicketFrom, @NonNull TextView tvTicketFromLabel,
      @NonNull TextView tvTicketHolder, @NonNull TextView tvTicketTitle,
      @NonNull TextView tvTicketTo, @NonNull TextView tvTicketToLabel, @NonNull TextView validFor,
      @NonNull LinearLayout validForContainer, @NonNull TextView validForLabel) {
    this.rootView = rootView;
    this.btnPrimaryAction = btnPrimaryAction;
    this.btnRoutesForTicket = btnRoutesForTicket;
    this.composeDTicketOverview = composeDTicketOverview;
    this.composeDTicketSubscriptionInfo = composeDTicketSubscriptionInfo;
    this.connectionInfoContainer = connectionInfoContainer;
    this.dticketInfoContainer = dticketInfoContainer;
    this.dticketInfoCta = dticketInfoCta;
    this.dticketInfoText = dticketInfoText;
    this.llTicketExpiredContainer = llTicketExpiredContainer;
    this.primaryActionContainer = primaryActionContainer;
    this.primaryActionDimmer = primaryActionDimmer;
    this.scrollView = scrollView;
    this.ticketLayout = ticketLayout;
    this.ticketLayoutActive = ticketLayoutActive;
    this.ticketLayoutPast = ticketLayoutPast;
    this.ticketShapeViewActive = ticketShapeViewActive;
    this.ticketShapeViewPast = ticketShapeViewPast;
    this.ticketUpdateAlert = ticketUpdateAlert;
    this.ticketUpdateAlertMoreCta = ticketUpdateAlertMoreCta;
    this.ticketUpdateAlertText = ticketUpdateAlertText;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvActiveTicketPrice = tvActiveTicketPrice;
    this.tvCustomerGroup = tvCustomerGroup;
    this.tvCustomerGroupLabel = tvCustomerGroupLabel;
    this.tvIssueAt = tvIssueAt;
    this.tvPastTicketPrice = tvPastTicketPrice;
    this.tvTC = tvTC;
    this.tvTariffInfo = tvTariffInfo;
    this.tvTicketExpiredDate = tvTicketExpiredDate;
    this.tvTicketExpiredLabel = tvTicketExpiredLabel;
    this.tvTicketFrom = tvTicketFrom;
    this.tvTicketFromLabel = tvTicketFromLabel;
    this.tvTicketHolder = tvTicketHolder;
    this.tvTicketTitle = tvTicketTitle;
    this.tvTicketTo = tvTicketTo;
    this.tvTicketToLabel = tvTicketToLabel;
    this.validFor = validFor;
    this.validForContainer = validForContainer;
    this.validForLabel = validForLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no parent to turn them into
   * LayoutParams and it is not attached anywhere; the caller must add getRoot to a container
   * itself.
   */
  @NonNull
  public static FragmentMyTicketDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws a NullPointerException.
   */
  @NonNull
  public static FragmentMyTicketDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply LayoutParams for the root while
    // still returning the root itself; attaching is done by hand below, so the value handed to
    // bind is the layout's root and not parent.
    View root = inflater.inflate(R.layout.fragment_my_ticket_details, parent, false);
    // Attaching happens before bind, so if bind throws, the new root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind treats the freshly inflated tree exactly like one built elsewhere; all checking happens
    // there.
    return bind(root);
  }

  /**
   * Either returns a complete binding or throws an exception naming the first view not found;
   * there is no partial result and no null return.
   */
  @NonNull
  public static FragmentMyTicketDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each successful lookup falls through to the next, and only the final return leaves the block
    // normally; any break lands on the reporting code after the block, with id still holding the
    // view that was not found.
    missingId: {
      // Lookups run in alphabetical order of id name, so when several views are absent only the
      // earliest in that order is reported; with both btn_routes_for_ticket and toolbar absent,
      // the block breaks at btn_routes_for_ticket and toolbar is never looked up.
      id = R.id.btn_primary_action;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // takes the first match if an id occurs twice. The generic result is assigned to the
      // declared type here, so a view of another class under this id fails with a
      // ClassCastException instead of being reported as missing.
      MaterialButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view under the root carries this id; the break skips the remaining
      // thirty-nine lookups.
      if (btnPrimaryAction == null) {
        break missingId;
      }

      id = R.id.btn_routes_for_ticket;
      MaterialButton btnRoutesForTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnRoutesForTicket == null) {
        break missingId;
      }

      id = R.id.compose_d_ticket_overview;
      ComposeView composeDTicketOverview = ViewBindings.findChildViewById(rootView, id);
      if (composeDTicketOverview == null) {
        break missingId;
      }

      id = R.id.compose_d_ticket_subscription_info;
      ComposeView composeDTicketSubscriptionInfo = ViewBindings.findChildViewById(rootView, id);
      if (composeDTicketSubscriptionInfo == null) {
        break missingId;
      }

      id = R.id.connection_info_container;
      ConstraintLayout connectionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoContainer == null) {
        break missingId;
      }

      id = R.id.dticket_info_container;
      LinearLayout dticketInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (dticketInfoContainer == null) {
        break missingId;
      }

      id = R.id.dticket_info_cta;
      MaterialButton dticketInfoCta = ViewBindings.findChildViewById(rootView, id);
      if (dticketInfoCta == null) {
        break missingId;
      }

      id = R.id.dticket_info_text;
      TextView dticketInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dticketInfoText == null) {
        break missingId;
      }

      id = R.id.ll_ticket_expired_container;
      LinearLayout llTicketExpiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTicketExpiredContainer == null) {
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

      id = R.id.ticket_layout;
      ConstraintLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      id = R.id.ticket_layout_active;
      ConstraintLayout ticketLayoutActive = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayoutActive == null) {
        break missingId;
      }

      id = R.id.ticket_layout_past;
      ConstraintLayout ticketLayoutPast = ViewBindings.findChildViewById(rootView, id);
      if (ticketLayoutPast == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view_active;
      TicketShapeView ticketShapeViewActive = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeViewActive == null) {
        break missingId;
      }

      id = R.id.ticket_shape_view_past;
      TicketShapeView ticketShapeViewPast = ViewBindings.findChildViewById(rootView, id);
      if (ticketShapeViewPast == null) {
        break missingId;
      }

      id = R.id.ticket_update_alert;
      ConstraintLayout ticketUpdateAlert = ViewBindings.findChildViewById(rootView, id);
      if (ticketUpdateAlert == null) {
        break missingId;
      }

      id = R.id.ticket_update_alert_more_cta;
      TextView ticketUpdateAlertMoreCta = ViewBindings.findChildViewById(rootView, id);
      if (ticketUpdateAlertMoreCta == null) {
        break missingId;
      }

      id = R.id.ticket_update_alert_text;
      TextView ticketUpdateAlertText = ViewBindings.findChildViewById(rootView, id);
      if (ticketUpdateAlertText == null) {
        break missingId;
      }

      // The id name toolbar is also used by the network map layout, but the search is confined to
      // this rootView, so only this layout's toolbar can match.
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

      id = R.id.tv_active_ticket_price;
      TextView tvActiveTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_customer_group;
      TextView tvCustomerGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerGroup == null) {
        break missingId;
      }

      id = R.id.tv_customer_group_label;
      TextView tvCustomerGroupLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerGroupLabel == null) {
        break missingId;
      }

      id = R.id.tv_issue_at;
      TextView tvIssueAt = ViewBindings.findChildViewById(rootView, id);
      if (tvIssueAt == null) {
        break missingId;
      }

      id = R.id.tv_past_ticket_price;
      TextView tvPastTicketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPastTicketPrice == null) {
        break missingId;
      }

      id = R.id.tv_t_c;
      TextView tvTC = ViewBindings.findChildViewById(rootView, id);
      if (tvTC == null) {
        break missingId;
      }

      id = R.id.tv_tariff_info;
      TextView tvTariffInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffInfo == null) {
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

      id = R.id.tv_ticket_from;
      TextView tvTicketFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketFrom == null) {
        break missingId;
      }

      id = R.id.tv_ticket_from_label;
      TextView tvTicketFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketFromLabel == null) {
        break missingId;
      }

      id = R.id.tv_ticket_holder;
      TextView tvTicketHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketHolder == null) {
        break missingId;
      }

      id = R.id.tv_ticket_title;
      TextView tvTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTitle == null) {
        break missingId;
      }

      id = R.id.tv_ticket_to;
      TextView tvTicketTo = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTo == null) {
        break missingId;
      }

      id = R.id.tv_ticket_to_label;
      TextView tvTicketToLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketToLabel == null) {
        break missingId;
      }

      id = R.id.valid_for;
      TextView validFor = ViewBindings.findChildViewById(rootView, id);
      if (validFor == null) {
        break missingId;
      }

      id = R.id.valid_for_container;
      LinearLayout validForContainer = ViewBindings.findChildViewById(rootView, id);
      if (validForContainer == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all forty ids resolved.
      id = R.id.valid_for_label;
      TextView validForLabel = ViewBindings.findChildViewById(rootView, id);
      if (validForLabel == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; a tree whose top view has another
      // type fails here with a ClassCastException, after every lookup has already succeeded.
      return new FragmentMyTicketDetailsBinding((ConstraintLayout) rootView, btnPrimaryAction,
          btnRoutesForTicket, composeDTicketOverview, composeDTicketSubscriptionInfo,
          connectionInfoContainer, dticketInfoContainer, dticketInfoCta, dticketInfoText,
          llTicketExpiredContainer, primaryActionContainer, primaryActionDimmer, scrollView,
          ticketLayout, ticketLayoutActive, ticketLayoutPast, ticketShapeViewActive,
          ticketShapeViewPast, ticketUpdateAlert, ticketUpdateAlertMoreCta, ticketUpdateAlertText,
          toolbar, toolbarShadow, tvActiveTicketPrice, tvCustomerGroup, tvCustomerGroupLabel,
          tvIssueAt, tvPastTicketPrice, tvTC, tvTariffInfo, tvTicketExpiredDate,
          tvTicketExpiredLabel, tvTicketFrom, tvTicketFromLabel, tvTicketHolder, tvTicketTitle,
          tvTicketTo, tvTicketToLabel, validFor, validForContainer, validForLabel);
    }
    // Reached only through a break; getResourceName turns the stored int id back into its full
    // package:type/entry name, so the message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, when ticket_update_alert is absent, the message is Missing required view with
    // ID: followed by a name ending in id/ticket_update_alert, and nothing is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
