/*
 * Binds the item_more_menu_my_account_header layout, a FrameLayout root with the account number and
 * the e-mail address found by id.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

/**
 * Holds the inflated item_more_menu_my_account_header root and its two text children. The private
 * constructor leaves bind as the only way to get an instance.
 */
public final class ItemMoreMenuMyAccountHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView accountNumberValue;

  @NonNull
  public final TextView emailValue;

  private ItemMoreMenuMyAccountHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView accountNumberValue, @NonNull TextView emailValue) {
    this.rootView = rootView;
    this.accountNumberValue = accountNumberValue;
    this.emailValue = emailValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreMenuMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreMenuMyAccountHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params during inflation. Attaching is done
    // by addView below, so the inflated view, not the parent, is what gets bound. A null parent
    // with attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_more_menu_my_account_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreMenuMyAccountHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // The id variable is set before each search, so breaking out of this labeled block leaves it
    // naming the view that was missing. accountNumberValue is checked before emailValue, so when
    // both are absent the error names account_number_value.
    missingId: {
      id = R.id.account_number_value;
      TextView accountNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberValue == null) {
        break missingId;
      }

      id = R.id.email_value;
      // Only descendants of rootView are searched; the root itself is never matched.
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; otherwise ClassCastException
      // is thrown.
      return new ItemMoreMenuMyAccountHeaderBinding((FrameLayout) rootView, accountNumberValue, emailValue);
    }
    // Resolves the numeric id to its resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
