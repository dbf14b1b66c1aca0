/*
 * Gives typed access to a layout whose root is a scroll view holding buttons, chip groups,
 * headers, a switch and text views. The inflate overloads create the root and pass it to bind.
 * bind looks up twenty-four children in a fixed order and stops at the first absent one, throwing
 * with that view's resource name. The root fills both rootView and one public field. Every
 * reference is set once by the private constructor, and nothing here attaches listeners or fills
 * content, so callers must wire each control after binding.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * A view binding class that provides direct access to the View objects of the XML layout file.
 */
public final class FragmentCiboSimulatorBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView, and getRoot returns it with that narrowed type instead of the
   * View declared by ViewBinding.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button ciboSetSdkInReady;

  @NonNull
  public final Button ciboSetSdkInSync;

  /**
   * Only a reference to the group: no chips are created, read or cleared here, so the group holds
   * whatever the layout defines.
   */
  @NonNull
  public final ChipGroup ciboSimulatorCheckinBlockedReasonsGroup;

  @NonNull
  public final TextView ciboSimulatorCheckinBlockedReasonsHeader;

  @NonNull
  public final Button ciboSimulatorClearBeout;

  @NonNull
  public final Button ciboSimulatorClearCheckinReasonWarnings;

  @NonNull
  public final Button ciboSimulatorClearTrackingIdleReason;

  @NonNull
  public final Button ciboSimulatorClearTrackingWarnings;

  /**
   * Typed as ImageButton, unlike the Button actions. A plain Button under this id would fail the
   * cast in bind.
   */
  @NonNull
  public final ImageButton ciboSimulatorClose;

  @NonNull
  public final MaterialTextView ciboSimulatorCustomerSupport;

  @NonNull
  public final TextView ciboSimulatorHeader;

  @NonNull
  public final Button ciboSimulatorOpenCustomerFraudSupport;

  @NonNull
  public final Button ciboSimulatorOpenCustomerIssueSupport;

  @NonNull
  public final Button ciboSimulatorPerformBackendAutoClose;

  @NonNull
  public final Button ciboSimulatorPerformBackendZombieClose;

  @NonNull
  public final Button ciboSimulatorResetTOSAcceptedState;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by a
   * child lookup.
   */
  @NonNull
  public final NestedScrollView ciboSimulatorScrollview;

  /**
   * Its checked state is neither read nor set here. Any listener has to be added by the caller.
   */
  @NonNull
  public final SwitchMaterial ciboSimulatorSwitch;

  @NonNull
  public final MaterialTextView ciboSimulatorTOS;

  @NonNull
  public final ChipGroup ciboSimulatorTrackingIdleReasonsGroup;

  @NonNull
  public final TextView ciboSimulatorTrackingIdleReasonsHeader;

  @NonNull
  public final ChipGroup ciboSimulatorTrackingWarningGroup;

  @NonNull
  public final TextView ciboSimulatorTrackingWarningsHeader;

  @NonNull
  public final Button ciboSimulatorTriggerBeout;

  @NonNull
  public final Button ciboSimulatorUserNotOnboarded;

  /**
   * Parameter order must match the argument order in bind's return statement. Most parameters
   * share the Button type, so a swapped pair would still compile but attach buttons to the wrong
   * fields.
   */
  private FragmentCiboSimulatorBinding(@NonNull NestedScrollView rootView,
      @NonNull Button ciboSetSdkInReady, @NonNull Button ciboSetSdkInSync,
      @NonNull ChipGroup ciboSimulatorCheckinBlockedReasonsGroup,
      @NonNull TextView ciboSimulatorCheckinBlockedReasonsHeader,
      @NonNull Button ciboSimulatorClearBeout,
      @NonNull Button ciboSimulatorClearCheckinReasonWarnings,
      @NonNull Button ciboSimulatorClearTrackingIdleReason,
      @NonNull Button ciboSimulatorClearTrackingWarnings, @NonNull ImageButton ciboSimulatorClose,
      @NonNull MaterialTextView ciboSimulatorCustomerSupport,
      @NonNull TextView ciboSimulatorHeader,
      @NonNull Button ciboSimulatorOpenCustomerFraudSupport,
      @NonNull Button ciboSimulatorOpenCustomerIssueSupport,
      @NonNull Button ciboSimulatorPerformBackendAutoClose,
      @NonNull Button ciboSimulatorPerformBackendZombieClose,
      @NonNull Button ciboSimulatorResetTOSAcceptedState,
      @NonNull NestedScrollView ciboSimulatorScrollview,
      @NonNull SwitchMaterial ciboSimulatorSwitch, @NonNull MaterialTextView ciboSimulatorTOS,
      @NonNull ChipGroup ciboSimulatorTrackingIdleReasonsGroup,
      @NonNull TextView ciboSimulatorTrackingIdleReasonsHeader,
      @NonNull ChipGroup ciboSimulatorTrackingWarningGroup,
      @NonNull TextView ciboSimulatorTrackingWarningsHeader,
      @NonNull Button ciboSimulatorTriggerBeout,
      @NonNull Button ciboSimulatorUserNotOnboarded) {
    // Plain assignments with no validation. Non-null values are guaranteed only because bind is
    // the sole caller.
    this.rootView = rootView;
    this.ciboSetSdkInReady = ciboSetSdkInReady;
    this.ciboSetSdkInSync = ciboSetSdkInSync;
    this.ciboSimulatorCheckinBlockedReasonsGroup = ciboSimulatorCheckinBlockedReasonsGroup;
    this.ciboSimulatorCheckinBlockedReasonsHeader = ciboSimulatorCheckinBlockedReasonsHeader;
    this.ciboSimulatorClearBeout = ciboSimulatorClearBeout;
    this.ciboSimulatorClearCheckinReasonWarnings = ciboSimulatorClearCheckinReasonWarnings;
    this.ciboSimulatorClearTrackingIdleReason = ciboSimulatorClearTrackingIdleReason;
    this.ciboSimulatorClearTrackingWarnings = ciboSimulatorClearTrackingWarnings;
    this.ciboSimulatorClose = ciboSimulatorClose;
    this.ciboSimulatorCustomerSupport = ciboSimulatorCustomerSupport;
    this.ciboSimulatorHeader = ciboSimulatorHeader;
    this.ciboSimulatorOpenCustomerFraudSupport = ciboSimulatorOpenCustomerFraudSupport;
    this.ciboSimulatorOpenCustomerIssueSupport = ciboSimulatorOpenCustomerIssueSupport;
    this.ciboSimulatorPerformBackendAutoClose = ciboSimulatorPerformBackendAutoClose;
    this.ciboSimulatorPerformBackendZombieClose = ciboSimulatorPerformBackendZombieClose;
    this.ciboSimulatorResetTOSAcceptedState = ciboSimulatorResetTOSAcceptedState;
    this.ciboSimulatorScrollview = ciboSimulatorScrollview;
    this.ciboSimulatorSwitch = ciboSimulatorSwitch;
    this.ciboSimulatorTOS = ciboSimulatorTOS;
    this.ciboSimulatorTrackingIdleReasonsGroup = ciboSimulatorTrackingIdleReasonsGroup;
    this.ciboSimulatorTrackingIdleReasonsHeader = ciboSimulatorTrackingIdleReasonsHeader;
    this.ciboSimulatorTrackingWarningGroup = ciboSimulatorTrackingWarningGroup;
    this.ciboSimulatorTrackingWarningsHeader = ciboSimulatorTrackingWarningsHeader;
    this.ciboSimulatorTriggerBeout = ciboSimulatorTriggerBeout;
    this.ciboSimulatorUserNotOnboarded = ciboSimulatorUserNotOnboarded;
  }

  /**
   * Returns exactly the view bind received, which is the top of the inflated layout whether or not
   * it was added to a parent.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboSimulatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no parent-derived layout params and is not
    // added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboSimulatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attachToRoot stays false so the call returns
    // the inflated scroll view, not the parent, before bind inspects it.
    View root = inflater.inflate(R.layout.fragment_cibo_simulator, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The view is added before bind runs, so a missing child still throws after the root is
    // already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboSimulatorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks here and bypasses the return, so id names the view that was not
    // found. Lookups after it never run, and only that one view is reported.
    missingId: {
      id = R.id.cibo_set_sdk_in_ready;
      // findChildViewById is generic, so the Button type comes from this assignment. A view of
      // another class under this id fails with ClassCastException rather than taking the
      // missing-id path.
      Button ciboSetSdkInReady = ViewBindings.findChildViewById(rootView, id);
      if (ciboSetSdkInReady == null) {
        break missingId;
      }

      id = R.id.cibo_set_sdk_in_sync;
      Button ciboSetSdkInSync = ViewBindings.findChildViewById(rootView, id);
      if (ciboSetSdkInSync == null) {
        break missingId;
      }

      // Chip groups are looked up like any other child. Their contents are not touched, so a group
      // may well be empty after binding.
      id = R.id.cibo_simulator_checkin_blocked_reasons_group;
      ChipGroup ciboSimulatorCheckinBlockedReasonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorCheckinBlockedReasonsGroup == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_checkin_blocked_reasons_header;
      TextView ciboSimulatorCheckinBlockedReasonsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorCheckinBlockedReasonsHeader == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_clear_beout;
      Button ciboSimulatorClearBeout = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorClearBeout == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_clear_checkin_reason_warnings;
      Button ciboSimulatorClearCheckinReasonWarnings = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorClearCheckinReasonWarnings == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_clear_tracking_idle_reason;
      Button ciboSimulatorClearTrackingIdleReason = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorClearTrackingIdleReason == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_clear_tracking_warnings;
      Button ciboSimulatorClearTrackingWarnings = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorClearTrackingWarnings == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_close;
      ImageButton ciboSimulatorClose = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorClose == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_customer_support;
      MaterialTextView ciboSimulatorCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorCustomerSupport == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_header;
      TextView ciboSimulatorHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorHeader == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_open_customer_fraud_support;
      Button ciboSimulatorOpenCustomerFraudSupport = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorOpenCustomerFraudSupport == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_open_customer_issue_support;
      Button ciboSimulatorOpenCustomerIssueSupport = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorOpenCustomerIssueSupport == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_perform_backend_auto_close;
      Button ciboSimulatorPerformBackendAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorPerformBackendAutoClose == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_perform_backend_zombie_close;
      Button ciboSimulatorPerformBackendZombieClose = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorPerformBackendZombieClose == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_reset_TOS_accepted_state;
      Button ciboSimulatorResetTOSAcceptedState = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorResetTOSAcceptedState == null) {
        break missingId;
      }

      // The scroll view is the layout root itself, so it is cast instead of looked up and has no
      // missing-id check. A root of another class throws ClassCastException here, after sixteen
      // lookups have already succeeded.
      NestedScrollView ciboSimulatorScrollview = (NestedScrollView) rootView;

      // The remaining eight lookups follow the same break-on-null pattern, so their failure is
      // reported exactly like the first sixteen.
      id = R.id.cibo_simulator_switch;
      SwitchMaterial ciboSimulatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorSwitch == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_TOS;
      MaterialTextView ciboSimulatorTOS = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTOS == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_tracking_idle_reasons_group;
      ChipGroup ciboSimulatorTrackingIdleReasonsGroup = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTrackingIdleReasonsGroup == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_tracking_idle_reasons_header;
      TextView ciboSimulatorTrackingIdleReasonsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTrackingIdleReasonsHeader == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_tracking_warning_group;
      ChipGroup ciboSimulatorTrackingWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTrackingWarningGroup == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_tracking_warnings_header;
      TextView ciboSimulatorTrackingWarningsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTrackingWarningsHeader == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_trigger_beout;
      Button ciboSimulatorTriggerBeout = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorTriggerBeout == null) {
        break missingId;
      }

      id = R.id.cibo_simulator_user_not_onboarded;
      Button ciboSimulatorUserNotOnboarded = ViewBindings.findChildViewById(rootView, id);
      if (ciboSimulatorUserNotOnboarded == null) {
        break missingId;
      }

      // Passes the cast root twice, as rootView and as ciboSimulatorScrollview, so both fields
      // refer to one view. All twenty-four looked-up children are non-null at this point.
      return new FragmentCiboSimulatorBinding((NestedScrollView) rootView, ciboSetSdkInReady,
          ciboSetSdkInSync, ciboSimulatorCheckinBlockedReasonsGroup,
          ciboSimulatorCheckinBlockedReasonsHeader, ciboSimulatorClearBeout,
          ciboSimulatorClearCheckinReasonWarnings, ciboSimulatorClearTrackingIdleReason,
          ciboSimulatorClearTrackingWarnings, ciboSimulatorClose, ciboSimulatorCustomerSupport,
          ciboSimulatorHeader, ciboSimulatorOpenCustomerFraudSupport,
          ciboSimulatorOpenCustomerIssueSupport, ciboSimulatorPerformBackendAutoClose,
          ciboSimulatorPerformBackendZombieClose, ciboSimulatorResetTOSAcceptedState,
          ciboSimulatorScrollview, ciboSimulatorSwitch, ciboSimulatorTOS,
          ciboSimulatorTrackingIdleReasonsGroup, ciboSimulatorTrackingIdleReasonsHeader,
          ciboSimulatorTrackingWarningGroup, ciboSimulatorTrackingWarningsHeader,
          ciboSimulatorTriggerBeout, ciboSimulatorUserNotOnboarded);
    }
    // Reached only through a break. The saved id becomes a full resource name, so a missing switch
    // gives a message ending in something like package:id/cibo_simulator_switch. The name is
    // resolved from the resources of the root passed in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
