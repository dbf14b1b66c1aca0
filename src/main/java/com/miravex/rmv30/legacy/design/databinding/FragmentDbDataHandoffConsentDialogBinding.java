/*
 * Gives typed access to the eight required children of the fragment_db_data_handoff_consent_dialog
 * layout, under a ConstraintLayout root. inflate creates the layout and passes its root to bind.
 * bind looks up each child by ID, in alphabetical order of ID name, and constructs the holder only
 * after all of them are found. The first failed lookup leaves the labeled block with id still set.
 * bind then turns that ID into its resource name and throws a NullPointerException. The root is
 * cast only when the holder is built, so a missing child is reported before a wrong root type.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.views.RMVCheckBox;
import com.google.android.material.button.MaterialButton;

public final class FragmentDbDataHandoffConsentDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RMVCheckBox checkBox;

  @NonNull
  public final TextView checkBoxLabel;

  /**
   * A ConstraintLayout found by ID below the root. It is a different view from rootView even
   * though both fields have the same type.
   */
  @NonNull
  public final ConstraintLayout customContentContainer;

  @NonNull
  public final TextView dataPrivacy;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final MaterialButton primaryAction;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views.
   */
  private FragmentDbDataHandoffConsentDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RMVCheckBox checkBox, @NonNull TextView checkBoxLabel,
      @NonNull ConstraintLayout customContentContainer, @NonNull TextView dataPrivacy,
      @NonNull AppCompatImageView image, @NonNull MaterialButton primaryAction,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkBoxLabel = checkBoxLabel;
    this.customContentContainer = customContentContainer;
    this.dataPrivacy = dataPrivacy;
    this.image = image;
    this.primaryAction = primaryAction;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDbDataHandoffConsentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDbDataHandoffConsentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout parameters. Attaching stays
    // false so that LayoutInflater returns the inflated root rather than the parent. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_db_data_handoff_consent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDbDataHandoffConsentDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.check_box;
      // Assigning the result to RMVCheckBox is what checks the view's class; a view with this ID
      // but another class throws ClassCastException rather than being reported as missing.
      RMVCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_label;
      TextView checkBoxLabel = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLabel == null) {
        break missingId;
      }

      id = R.id.custom_content_container;
      ConstraintLayout customContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (customContentContainer == null) {
        break missingId;
      }

      id = R.id.data_privacy;
      TextView dataPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (dataPrivacy == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.primary_action;
      MaterialButton primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      // The search covers the children of the root and their descendants. If more than one of them
      // carries this ID, the first match the search reaches is bound.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentDbDataHandoffConsentDialogBinding((ConstraintLayout) rootView, checkBox,
          checkBoxLabel, customContentContainer, dataPrivacy, image, primaryAction, text, title);
    }
    // For example, if check_box through image are found but primary_action is not, id holds
    // R.id.primary_action here. The message then carries its full resource name, and text and
    // title are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
