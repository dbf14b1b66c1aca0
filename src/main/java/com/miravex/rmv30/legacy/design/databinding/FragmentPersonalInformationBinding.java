/*
 * Binds the personal-information layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_personal_information and hands its root to bind. bind finds twenty-five child
 * views by ID and passes them, with the root, to the private constructor. Nine RMVInputLayout and
 * RMVInputEditText pairs sit beside four TextView headers, a NestedScrollView, a MaterialToolbar
 * and a plain View. A binding can only come from bind, so every public field is set exactly once
 * and is never null. A layout missing any of these IDs makes bind throw rather than return a
 * partial object.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.miravex.rmv30.util.views.RMVInputEditText;
import com.miravex.rmv30.util.views.RMVInputLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentPersonalInformationBinding implements ViewBinding {
  /**
   * Kept private and typed as FrameLayout, so getRoot returns it without a cast. bind has already
   * done that cast, so a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each input layout is stored next to the edit text with the same ID stem. bind looks the two up
   * independently, so nothing checks that the text actually sits inside its layout.
   */
  @NonNull
  public final RMVInputLayout addressCityPlaceholderInputLayout;

  @NonNull
  public final RMVInputEditText addressCityPlaceholderInputText;

  @NonNull
  public final TextView addressHeader;

  @NonNull
  public final RMVInputLayout addressStreetAndNumberPlaceholderInputLayout;

  @NonNull
  public final RMVInputEditText addressStreetAndNumberPlaceholderInputText;

  @NonNull
  public final RMVInputLayout addressZipcodePlaceholderInputLayout;

  @NonNull
  public final RMVInputEditText addressZipcodePlaceholderInputText;

  @NonNull
  public final RMVInputLayout birthdateLabelInputLayout;

  @NonNull
  public final RMVInputEditText birthdateLabelInputText;

  @NonNull
  public final RMVInputLayout currentEmailLabelInputLayout;

  @NonNull
  public final RMVInputEditText currentEmailLabelInputText;

  @NonNull
  public final RMVInputLayout currentPhonenrLabelInputLayout;

  @NonNull
  public final RMVInputEditText currentPhonenrLabelInputText;

  @NonNull
  public final TextView emailHeader;

  @NonNull
  public final RMVInputLayout firstnameLabelInputLayout;

  @NonNull
  public final RMVInputEditText firstnameLabelInputText;

  @NonNull
  public final RMVInputLayout lastnameLabelInputLayout;

  @NonNull
  public final RMVInputEditText lastnameLabelInputText;

  @NonNull
  public final TextView nameBirthHeader;

  @NonNull
  public final RMVInputLayout personalInfoUserAddressingLabelInputLayout;

  @NonNull
  public final RMVInputEditText personalInfoUserAddressingLabelInputText;

  @NonNull
  public final TextView phonenrHeader;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so only View methods are available without a cast. Any view class with
   * this ID passes bind.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Private, so bind is the only way in, and bind has null-checked every argument. Parameter order
   * matches the field order and bind's argument list, so adding a view means changing all three
   * together.
   */
  private FragmentPersonalInformationBinding(@NonNull FrameLayout rootView,
      @NonNull RMVInputLayout addressCityPlaceholderInputLayout,
      @NonNull RMVInputEditText addressCityPlaceholderInputText, @NonNull TextView addressHeader,
      @NonNull RMVInputLayout addressStreetAndNumberPlaceholderInputLayout,
      @NonNull RMVInputEditText addressStreetAndNumberPlaceholderInputText,
      @NonNull RMVInputLayout addressZipcodePlaceholderInputLayout,
      @NonNull RMVInputEditText addressZipcodePlaceholderInputText,
      @NonNull RMVInputLayout birthdateLabelInputLayout,
      @NonNull RMVInputEditText birthdateLabelInputText,
      @NonNull RMVInputLayout currentEmailLabelInputLayout,
      @NonNull RMVInputEditText currentEmailLabelInputText,
      @NonNull RMVInputLayout currentPhonenrLabelInputLayout,
      @NonNull RMVInputEditText currentPhonenrLabelInputText, @NonNull TextView emailHeader,
      @NonNull RMVInputLayout firstnameLabelInputLayout,
      @NonNull RMVInputEditText firstnameLabelInputText,
      @NonNull RMVInputLayout lastnameLabelInputLayout,
      @NonNull RMVInputEditText lastnameLabelInputText, @NonNull TextView nameBirthHeader,
      @NonNull RMVInputLayout personalInfoUserAddressingLabelInputLayout,
      @NonNull RMVInputEditText personalInfoUserAddressingLabelInputText,
      @NonNull TextView phonenrHeader, @NonNull NestedScrollView scrollView,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow) {
    // Only references are stored. The views stay part of the inflated hierarchy, and these final
    // fields hold them for the binding's whole lifetime.
    this.rootView = rootView;
    this.addressCityPlaceholderInputLayout = addressCityPlaceholderInputLayout;
    this.addressCityPlaceholderInputText = addressCityPlaceholderInputText;
    this.addressHeader = addressHeader;
    this.addressStreetAndNumberPlaceholderInputLayout = addressStreetAndNumberPlaceholderInputLayout;
    this.addressStreetAndNumberPlaceholderInputText = addressStreetAndNumberPlaceholderInputText;
    this.addressZipcodePlaceholderInputLayout = addressZipcodePlaceholderInputLayout;
    this.addressZipcodePlaceholderInputText = addressZipcodePlaceholderInputText;
    this.birthdateLabelInputLayout = birthdateLabelInputLayout;
    this.birthdateLabelInputText = birthdateLabelInputText;
    this.currentEmailLabelInputLayout = currentEmailLabelInputLayout;
    this.currentEmailLabelInputText = currentEmailLabelInputText;
    this.currentPhonenrLabelInputLayout = currentPhonenrLabelInputLayout;
    this.currentPhonenrLabelInputText = currentPhonenrLabelInputText;
    this.emailHeader = emailHeader;
    this.firstnameLabelInputLayout = firstnameLabelInputLayout;
    this.firstnameLabelInputText = firstnameLabelInputText;
    this.lastnameLabelInputLayout = lastnameLabelInputLayout;
    this.lastnameLabelInputText = lastnameLabelInputText;
    this.nameBirthHeader = nameBirthHeader;
    this.personalInfoUserAddressingLabelInputLayout = personalInfoUserAddressingLabelInputLayout;
    this.personalInfoUserAddressingLabelInputText = personalInfoUserAddressingLabelInputText;
    this.phonenrHeader = phonenrHeader;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  /**
   * Returns the FrameLayout that bind received, the top of the inflated tree. If attachToParent
   * was false, the caller must still add this view to a container.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflated root gets no layout parameters from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPersonalInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // parent but leaves it unattached. The returned view is therefore always the layout's own
    // root, never parent.
    View root = inflater.inflate(R.layout.fragment_personal_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a required ID fails at inflation rather
    // than at first use of a field.
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere. rootView must be a FrameLayout, and
   * every ID below must exist among its descendants.
   */
  @NonNull
  public static FragmentPersonalInformationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The block is left early only by a break, which skips the return; id then still holds the ID
    // that failed. If every lookup succeeds, the method returns from inside the block, so the code
    // after it runs only on failure. The label and the later String can both be called missingId
    // because Java keeps labels in a separate namespace.
    missingId: {
      // Lookups run in alphabetical order of ID. With both address_header and toolbar absent, the
      // sequence stops at address_header, so only that one is named in the exception.
      id = R.id.address_city_placeholder_input_layout;
      // findChildViewById returns null when no descendant has this ID. Its generic result is cast
      // by this typed assignment, so a view of the wrong class fails with ClassCastException
      // before the null check.
      RMVInputLayout addressCityPlaceholderInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressCityPlaceholderInputLayout == null) {
        break missingId;
      }

      id = R.id.address_city_placeholder_input_text;
      RMVInputEditText addressCityPlaceholderInputText = ViewBindings.findChildViewById(rootView, id);
      if (addressCityPlaceholderInputText == null) {
        break missingId;
      }

      id = R.id.address_header;
      TextView addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

      id = R.id.address_street_and_number_placeholder_input_layout;
      RMVInputLayout addressStreetAndNumberPlaceholderInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressStreetAndNumberPlaceholderInputLayout == null) {
        break missingId;
      }

      id = R.id.address_street_and_number_placeholder_input_text;
      RMVInputEditText addressStreetAndNumberPlaceholderInputText = ViewBindings.findChildViewById(rootView, id);
      if (addressStreetAndNumberPlaceholderInputText == null) {
        break missingId;
      }

      id = R.id.address_zipcode_placeholder_input_layout;
      RMVInputLayout addressZipcodePlaceholderInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressZipcodePlaceholderInputLayout == null) {
        break missingId;
      }

      id = R.id.address_zipcode_placeholder_input_text;
      RMVInputEditText addressZipcodePlaceholderInputText = ViewBindings.findChildViewById(rootView, id);
      if (addressZipcodePlaceholderInputText == null) {
        break missingId;
      }

      id = R.id.birthdate_label_input_layout;
      RMVInputLayout birthdateLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdateLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.birthdate_label_input_text;
      RMVInputEditText birthdateLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (birthdateLabelInputText == null) {
        break missingId;
      }

      id = R.id.current_email_label_input_layout;
      RMVInputLayout currentEmailLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.current_email_label_input_text;
      RMVInputEditText currentEmailLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (currentEmailLabelInputText == null) {
        break missingId;
      }

      id = R.id.current_phonenr_label_input_layout;
      RMVInputLayout currentPhonenrLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPhonenrLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.current_phonenr_label_input_text;
      RMVInputEditText currentPhonenrLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (currentPhonenrLabelInputText == null) {
        break missingId;
      }

      id = R.id.email_header;
      TextView emailHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailHeader == null) {
        break missingId;
      }

      id = R.id.firstname_label_input_layout;
      RMVInputLayout firstnameLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstnameLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.firstname_label_input_text;
      RMVInputEditText firstnameLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (firstnameLabelInputText == null) {
        break missingId;
      }

      id = R.id.lastname_label_input_layout;
      RMVInputLayout lastnameLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.lastname_label_input_text;
      RMVInputEditText lastnameLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (lastnameLabelInputText == null) {
        break missingId;
      }

      id = R.id.name_birth_header;
      TextView nameBirthHeader = ViewBindings.findChildViewById(rootView, id);
      if (nameBirthHeader == null) {
        break missingId;
      }

      id = R.id.personal_info_user_addressing_label_input_layout;
      RMVInputLayout personalInfoUserAddressingLabelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoUserAddressingLabelInputLayout == null) {
        break missingId;
      }

      id = R.id.personal_info_user_addressing_label_input_text;
      RMVInputEditText personalInfoUserAddressingLabelInputText = ViewBindings.findChildViewById(rootView, id);
      if (personalInfoUserAddressingLabelInputText == null) {
        break missingId;
      }

      id = R.id.phonenr_header;
      TextView phonenrHeader = ViewBindings.findChildViewById(rootView, id);
      if (phonenrHeader == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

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

      // Reached only when all twenty-five lookups succeeded. The cast to FrameLayout is the only
      // check on the root's own type.
      return new FragmentPersonalInformationBinding((FrameLayout) rootView,
          addressCityPlaceholderInputLayout, addressCityPlaceholderInputText, addressHeader,
          addressStreetAndNumberPlaceholderInputLayout, addressStreetAndNumberPlaceholderInputText,
          addressZipcodePlaceholderInputLayout, addressZipcodePlaceholderInputText,
          birthdateLabelInputLayout, birthdateLabelInputText, currentEmailLabelInputLayout,
          currentEmailLabelInputText, currentPhonenrLabelInputLayout, currentPhonenrLabelInputText,
          emailHeader, firstnameLabelInputLayout, firstnameLabelInputText, lastnameLabelInputLayout,
          lastnameLabelInputText, nameBirthHeader, personalInfoUserAddressingLabelInputLayout,
          personalInfoUserAddressingLabelInputText, phonenrHeader, scrollView, toolbar,
          toolbarShadow);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing toolbar is reported with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers need no throws clause. Unless a
    // caller catches it, building this screen stops here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
