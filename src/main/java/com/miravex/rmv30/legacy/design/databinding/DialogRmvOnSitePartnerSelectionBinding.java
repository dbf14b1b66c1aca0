/*
 * Binds R.layout.dialog_rmv_on_site_partner_selection. It exposes a RecyclerView, a disclaimer
 * TextView, a MaterialToolbar and a TextView with id rmv_onsite_toolbar_text. inflate creates the
 * tree and calls bind, which looks up the four children in order. The binding is built only if all
 * are found; otherwise a NullPointerException names the first absent id. getRoot returns the
 * ConstraintLayout root given to bind.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class DialogRmvOnSitePartnerSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rmvOnsiteDisclaimerText;

  @NonNull
  public final MaterialToolbar rmvOnsiteToolbar;

  @NonNull
  public final TextView rmvOnsiteToolbarText;

  private DialogRmvOnSitePartnerSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView rmvOnsiteDisclaimerText,
      @NonNull MaterialToolbar rmvOnsiteToolbar, @NonNull TextView rmvOnsiteToolbarText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.rmvOnsiteDisclaimerText = rmvOnsiteDisclaimerText;
    this.rmvOnsiteToolbar = rmvOnsiteToolbar;
    this.rmvOnsiteToolbarText = rmvOnsiteToolbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRmvOnSitePartnerSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and attachToParent false, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRmvOnSitePartnerSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root for bind. parent, if any, only
    // supplies layout params, and attaching with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_rmv_on_site_partner_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRmvOnSitePartnerSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the throw names the first miss. For example, with
    // recycler_view and rmv_onsite_disclaimer_text found but rmv_onsite_toolbar absent, the
    // message names rmv_onsite_toolbar and rmv_onsite_toolbar_text is not searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rmv_onsite_disclaimer_text;
      TextView rmvOnsiteDisclaimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rmvOnsiteDisclaimerText == null) {
        break missingId;
      }

      id = R.id.rmv_onsite_toolbar;
      MaterialToolbar rmvOnsiteToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (rmvOnsiteToolbar == null) {
        break missingId;
      }

      id = R.id.rmv_onsite_toolbar_text;
      TextView rmvOnsiteToolbarText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rmvOnsiteToolbarText == null) {
        break missingId;
      }

      return new DialogRmvOnSitePartnerSelectionBinding((ConstraintLayout) rootView, recyclerView,
          rmvOnsiteDisclaimerText, rmvOnsiteToolbar, rmvOnsiteToolbarText);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
