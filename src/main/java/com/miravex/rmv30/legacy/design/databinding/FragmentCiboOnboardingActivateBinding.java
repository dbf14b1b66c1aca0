/*
 * Gives typed, non-null access to the views of R.layout.fragment_cibo_onboarding_activate,
 * including two RMVCheckBox fields, the text views beside them and two buttons. Instances come
 * from inflate, which builds the tree and passes it to bind, or from bind on an existing tree.
 * bind looks up all thirteen ids in order and constructs the object only when each is found;
 * otherwise it throws for the first absent id. No state is held beyond the final view references.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.ui.views.RMVCheckBox;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentCiboOnboardingActivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the found view to this type, so a view of another class under this id fails with
   * ClassCastException.
   */
  @NonNull
  public final RMVCheckBox dataPrivacyCheckBox;

  @NonNull
  public final TextView dataPrivacyText;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView illustration;

  @NonNull
  public final LinearLayout infoBox;

  @NonNull
  public final Button infoBoxButton;

  @NonNull
  public final Button primaryAction;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RMVCheckBox termsCheckBox;

  @NonNull
  public final TextView termsText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  @NonNull
  public final TextView tvToolbar;

  /**
   * Only bind calls this, and always with every argument non-null.
   */
  private FragmentCiboOnboardingActivateBinding(@NonNull ConstraintLayout rootView,
      @NonNull RMVCheckBox dataPrivacyCheckBox, @NonNull TextView dataPrivacyText,
      @NonNull TextView headline, @NonNull ImageView illustration, @NonNull LinearLayout infoBox,
      @NonNull Button infoBoxButton, @NonNull Button primaryAction,
      @NonNull NestedScrollView scrollView, @NonNull RMVCheckBox termsCheckBox,
      @NonNull TextView termsText, @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow,
      @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.dataPrivacyCheckBox = dataPrivacyCheckBox;
    this.dataPrivacyText = dataPrivacyText;
    this.headline = headline;
    this.illustration = illustration;
    this.infoBox = infoBox;
    this.infoBoxButton = infoBoxButton;
    this.primaryAction = primaryAction;
    this.scrollView = scrollView;
    this.termsCheckBox = termsCheckBox;
    this.termsText = termsText;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCiboOnboardingActivateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller must add getRoot to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCiboOnboardingActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it happens below when attachToParent
    // is true, and that case needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cibo_onboarding_activate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCiboOnboardingActivateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each assignment to id precedes its lookup, so after a break id names the failed view. For
    // example, if only terms_check_box is absent, the eight earlier lookups succeed and the
    // message reports terms_check_box.
    missingId: {
      id = R.id.data_privacy_check_box;
      RMVCheckBox dataPrivacyCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dataPrivacyCheckBox == null) {
        break missingId;
      }

      id = R.id.data_privacy_text;
      TextView dataPrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (dataPrivacyText == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.illustration;
      ImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = R.id.info_box;
      LinearLayout infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.info_box_button;
      Button infoBoxButton = ViewBindings.findChildViewById(rootView, id);
      if (infoBoxButton == null) {
        break missingId;
      }

      id = R.id.primary_action;
      Button primaryAction = ViewBindings.findChildViewById(rootView, id);
      if (primaryAction == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      RMVCheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.terms_text;
      TextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The ids toolbar and toolbar_shadow are also looked up by other bindings, but this lookup
      // only searches beneath the given rootView.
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

      id = R.id.tv_toolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type fails with
      // ClassCastException only after all ids have resolved.
      return new FragmentCiboOnboardingActivateBinding((ConstraintLayout) rootView,
          dataPrivacyCheckBox, dataPrivacyText, headline, illustration, infoBox, infoBoxButton,
          primaryAction, scrollView, termsCheckBox, termsText, toolbar, toolbarShadow, tvToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name; for example, it ends in
    // ":id/tv_toolbar" when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
