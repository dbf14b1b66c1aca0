/*
 * Gives typed, non-null access to the views of R.layout.dialog_add_ticket_holder. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and creates the binding only when every one is found. The first absent id stops the search with
 * a NullPointerException that names it. A built instance only holds final references, and getRoot
 * returns the very view bind was given.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.util.views.RMVInputEditText;
import com.miravex.rmv30.util.views.RMVInputLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogAddTicketHolderBinding implements ViewBinding {
  /**
   * Same object as parentView. getRoot returns it as a ConstraintLayout, narrowing the View return
   * type of the ViewBinding method it overrides.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RMVInputLayout dateOfBirth;

  @NonNull
  public final RMVInputEditText etDateOfBirth;

  @NonNull
  public final RMVInputEditText etFirstName;

  @NonNull
  public final RMVInputEditText etLastName;

  @NonNull
  public final RMVInputLayout firstName;

  @NonNull
  public final RMVInputLayout lastName;

  /**
   * Not found by id: bind sets it to the root itself, so it and rootView always refer to the same
   * view.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final SwitchMaterial switchSave;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind after every reference has been checked for null; the
   * constructor stores them unchecked.
   */
  private DialogAddTicketHolderBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull RMVInputLayout dateOfBirth,
      @NonNull RMVInputEditText etDateOfBirth, @NonNull RMVInputEditText etFirstName,
      @NonNull RMVInputEditText etLastName, @NonNull RMVInputLayout firstName,
      @NonNull RMVInputLayout lastName, @NonNull ConstraintLayout parentView,
      @NonNull SwitchMaterial switchSave, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.dateOfBirth = dateOfBirth;
    this.etDateOfBirth = etDateOfBirth;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.firstName = firstName;
    this.lastName = lastName;
    this.parentView = parentView;
    this.switchSave = switchSave;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTicketHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no container layout params and the
    // caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTicketHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root rather than parent,
    // and parent only supplies layout params. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_add_ticket_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTicketHolderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the first id not found. For
    // example, with btn_add present and btn_cancel absent, the search stops at btn_cancel and the
    // later views are never looked up.
    missingId: {
      id = R.id.btn_add;
      // findChildViewById searches beneath rootView. A view with this id but of another type makes
      // the cast throw ClassCastException instead.
      Button btnAdd = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.date_of_birth;
      RMVInputLayout dateOfBirth = (RMVInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.et_date_of_birth;
      RMVInputEditText etDateOfBirth = (RMVInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      RMVInputEditText etFirstName = (RMVInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      RMVInputEditText etLastName = (RMVInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.first_name;
      RMVInputLayout firstName = (RMVInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      RMVInputLayout lastName = (RMVInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      // A cast, not a lookup, so id keeps R.id.last_name; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.switch_save;
      SwitchMaterial switchSave = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchSave == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogAddTicketHolderBinding((ConstraintLayout) rootView, btnAdd, btnCancel,
          dateOfBirth, etDateOfBirth, etFirstName, etLastName, firstName, lastName, parentView,
          switchSave, toolbar);
    }
    // Reached only by a break. getResourceName turns the numeric id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
