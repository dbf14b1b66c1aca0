/*
 * Holds typed references to the views of a personal data form and builds them from an inflated
 * layout. bind looks up each required view by resource id in a fixed order and casts it to the
 * expected type. Only when all 25 lookups succeed does it pass them to the constructor, along with
 * the root cast to FrameLayout. The first null lookup ends the chain; the id variable then still
 * holds that view's id, and its resource name goes into a NullPointerException. getRoot returns
 * the root FrameLayout.
 */
package talnolor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.miravex.rmv30.R;
import com.miravex.rmv30.util.views.RMVInputEditText;
import com.miravex.rmv30.util.views.RMVInputLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding for the personal data form with address, name, birth date, e-mail and phone fields.
 */
public final class AddressFormBinding implements AndroidViewBinder {
    /**
     * Root of the form and the value returned by getRoot; bind obtains it by casting the view it
     * was given.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Input layout for the city, bound from address_city_placeholder_input_layout; it is the first
     * view bind looks up.
     */
    @NonNull
    public final RMVInputLayout addressCityLayout;
    /**
     * City text field from address_city_placeholder_input_text, looked up right after its layout.
     */
    @NonNull
    public final RMVInputEditText addressCityInput;
    /**
     * Heading of the address block, bound from address_header as a plain TextView.
     */
    @NonNull
    public final TextView addressHeader;
    /**
     * Street and number layout, bound from address_street_and_number_placeholder_input_layout.
     */
    @NonNull
    public final RMVInputLayout addressStreetLayout;
    /**
     * Street and number text field, bound from address_street_and_number_placeholder_input_text.
     */
    @NonNull
    public final RMVInputEditText addressStreetInput;
    /**
     * Postal code layout, bound from address_zipcode_placeholder_input_layout.
     */
    @NonNull
    public final RMVInputLayout addressZipLayout;
    /**
     * Postal code text field, bound from address_zipcode_placeholder_input_text.
     */
    @NonNull
    public final RMVInputEditText addressZipInput;
    /**
     * Birth date layout, bound from birthdate_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout birthdateLayout;
    /**
     * Birth date text field from birthdate_label_input_text; the binding only holds it and does
     * not parse its content.
     */
    @NonNull
    public final RMVInputEditText birthdateInput;
    /**
     * Email layout, bound from current_email_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout currentEmailLayout;
    /**
     * Email text field, bound from current_email_label_input_text.
     */
    @NonNull
    public final RMVInputEditText currentEmailInput;
    /**
     * Phone layout, bound from current_phonenr_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout currentPhoneLayout;
    /**
     * Phone text field, bound from current_phonenr_label_input_text.
     */
    @NonNull
    public final RMVInputEditText currentPhoneInput;
    /**
     * Heading of the email block, bound from email_header.
     */
    @NonNull
    public final TextView emailHeader;
    /**
     * First name layout, bound from firstname_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout firstNameLayout;
    /**
     * First name text field, bound from firstname_label_input_text.
     */
    @NonNull
    public final RMVInputEditText firstNameInput;
    /**
     * Last name layout, bound from lastname_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout lastNameLayout;
    /**
     * Last name text field, bound from lastname_label_input_text.
     */
    @NonNull
    public final RMVInputEditText lastNameInput;
    /**
     * Heading over the name and birth date fields, bound from name_birth_header.
     */
    @NonNull
    public final TextView nameBirthHeader;
    /**
     * Layout bound from personal_info_user_addressing_label_input_layout.
     */
    @NonNull
    public final RMVInputLayout addressingLayout;
    /**
     * Text field bound from personal_info_user_addressing_label_input_text.
     */
    @NonNull
    public final RMVInputEditText addressingInput;
    /**
     * Heading of the phone block, bound from phonenr_header.
     */
    @NonNull
    public final TextView phoneHeader;
    /**
     * Scroll container bound from scroll_view and typed as NestedScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Toolbar bound from the toolbar id as a MaterialToolbar.
     */
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Bound from toolbar_shadow and kept as a plain View with no cast; it is the last lookup in
     * bind.
     */
    @NonNull
    public final View toolbarShadow;

    /**
     * Stores every reference as given; the lookups and null checks happen in bind, not here.
     */
    public AddressFormBinding(@NonNull FrameLayout rootView,
                               @NonNull RMVInputLayout addressCityLayout,
                               @NonNull RMVInputEditText addressCityInput, @NonNull TextView addressHeader,
                               @NonNull RMVInputLayout addressStreetLayout,
                               @NonNull RMVInputEditText addressStreetInput,
                               @NonNull RMVInputLayout addressZipLayout,
                               @NonNull RMVInputEditText addressZipInput,
                               @NonNull RMVInputLayout birthdateLayout,
                               @NonNull RMVInputEditText birthdateInput,
                               @NonNull RMVInputLayout currentEmailLayout,
                               @NonNull RMVInputEditText currentEmailInput,
                               @NonNull RMVInputLayout currentPhoneLayout,
                               @NonNull RMVInputEditText currentPhoneInput,
                               @NonNull TextView emailHeader,
                               @NonNull RMVInputLayout firstNameLayout,
                               @NonNull RMVInputEditText firstNameInput,
                               @NonNull RMVInputLayout lastNameLayout,
                               @NonNull RMVInputEditText lastNameInput, @NonNull TextView nameBirthHeader,
                               @NonNull RMVInputLayout addressingLayout,
                               @NonNull RMVInputEditText addressingInput, @NonNull TextView phoneHeader,
                               @NonNull NestedScrollView scrollView,
                               @NonNull MaterialToolbar toolbar, @NonNull View toolbarShadow) {
        this.rootView = rootView;
        this.addressCityLayout = addressCityLayout;
        this.addressCityInput = addressCityInput;
        this.addressHeader = addressHeader;
        this.addressStreetLayout = addressStreetLayout;
        this.addressStreetInput = addressStreetInput;
        this.addressZipLayout = addressZipLayout;
        this.addressZipInput = addressZipInput;
        this.birthdateLayout = birthdateLayout;
        this.birthdateInput = birthdateInput;
        this.currentEmailLayout = currentEmailLayout;
        this.currentEmailInput = currentEmailInput;
        this.currentPhoneLayout = currentPhoneLayout;
        this.currentPhoneInput = currentPhoneInput;
        this.emailHeader = emailHeader;
        this.firstNameLayout = firstNameLayout;
        this.firstNameInput = firstNameInput;
        this.lastNameLayout = lastNameLayout;
        this.lastNameInput = lastNameInput;
        this.nameBirthHeader = nameBirthHeader;
        this.addressingLayout = addressingLayout;
        this.addressingInput = addressingInput;
        this.phoneHeader = phoneHeader;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
    }

    /**
     * Returns the same FrameLayout that was passed to the constructor.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first absent id, or ClassCastException if a view
     * under an id, or the root itself, has another type.
     */
    @NonNull
    public static AddressFormBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed one it still names the view that
        // was missing.
        int id = R.id.address_city_placeholder_input_layout;
        // A null result skips every later lookup and goes straight to the exception at the end.
        RMVInputLayout addressCityLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
        if (addressCityLayout != null) {
            id = R.id.address_city_placeholder_input_text;
            // Each cast runs before its null check; a null result passes the cast, but a view of
            // the wrong type fails here with ClassCastException.
            RMVInputEditText addressCityInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
            if (addressCityInput != null) {
                id = R.id.address_header;
                TextView addressHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (addressHeader != null) {
                    id = R.id.address_street_and_number_placeholder_input_layout;
                    RMVInputLayout addressStreetLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                    if (addressStreetLayout != null) {
                        id = R.id.address_street_and_number_placeholder_input_text;
                        RMVInputEditText addressStreetInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                        if (addressStreetInput != null) {
                            // Lookups continue in field order; a missing postal code layout leaves
                            // id set to its resource and stops the chain.
                            id = R.id.address_zipcode_placeholder_input_layout;
                            RMVInputLayout addressZipLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                            if (addressZipLayout != null) {
                                id = R.id.address_zipcode_placeholder_input_text;
                                RMVInputEditText addressZipInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                if (addressZipInput != null) {
                                    id = R.id.birthdate_label_input_layout;
                                    RMVInputLayout birthdateLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                    if (birthdateLayout != null) {
                                        id = R.id.birthdate_label_input_text;
                                        RMVInputEditText birthdateInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                        if (birthdateInput != null) {
                                            // The email and phone pairs follow the birth date
                                            // pair; each layout is checked before its text field.
                                            id = R.id.current_email_label_input_layout;
                                            RMVInputLayout currentEmailLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                            if (currentEmailLayout != null) {
                                                id = R.id.current_email_label_input_text;
                                                RMVInputEditText currentEmailInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                if (currentEmailInput != null) {
                                                    id = R.id.current_phonenr_label_input_layout;
                                                    RMVInputLayout currentPhoneLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                    if (currentPhoneLayout != null) {
                                                        id = R.id.current_phonenr_label_input_text;
                                                        RMVInputEditText currentPhoneInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                        if (currentPhoneInput != null) {
                                                            // Headers are looked up between the field pairs, in
                                                            // the same order as the constructor parameters.
                                                            id = R.id.email_header;
                                                            TextView emailHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                            if (emailHeader != null) {
                                                                id = R.id.firstname_label_input_layout;
                                                                RMVInputLayout firstNameLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                                if (firstNameLayout != null) {
                                                                    id = R.id.firstname_label_input_text;
                                                                    RMVInputEditText firstNameInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                                    if (firstNameInput != null) {
                                                                        id = R.id.lastname_label_input_layout;
                                                                        RMVInputLayout lastNameLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                                        if (lastNameLayout != null) {
                                                                            id = R.id.lastname_label_input_text;
                                                                            RMVInputEditText lastNameInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                                            if (lastNameInput != null) {
                                                                                id = R.id.name_birth_header;
                                                                                TextView nameBirthHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                if (nameBirthHeader != null) {
                                                                                    // Both addressing views must be present, like every
                                                                                    // other lookup; no view in the form is optional.
                                                                                    id = R.id.personal_info_user_addressing_label_input_layout;
                                                                                    RMVInputLayout addressingLayout = (RMVInputLayout) ViewFinder.findChildViewById(rootView, id);
                                                                                    if (addressingLayout != null) {
                                                                                        id = R.id.personal_info_user_addressing_label_input_text;
                                                                                        RMVInputEditText addressingInput = (RMVInputEditText) ViewFinder.findChildViewById(rootView, id);
                                                                                        if (addressingInput != null) {
                                                                                            id = R.id.phonenr_header;
                                                                                            TextView phoneHeader = (TextView) ViewFinder.findChildViewById(rootView, id);
                                                                                            if (phoneHeader != null) {
                                                                                                // The scroll container is looked up after all form
                                                                                                // fields, so a missing field is reported before a
                                                                                                // missing scroll view.
                                                                                                id = R.id.scroll_view;
                                                                                                NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
                                                                                                if (scrollView != null) {
                                                                                                    id = R.id.toolbar;
                                                                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
                                                                                                    if (toolbar != null) {
                                                                                                        id = R.id.toolbar_shadow;
                                                                                                        // Unlike every other lookup this one has no cast, so
                                                                                                        // any view type under toolbar_shadow is accepted.
                                                                                                        View toolbarShadow = ViewFinder.findChildViewById(rootView, id);
                                                                                                        if (toolbarShadow != null) {
                                                                                                            // The root is cast only here, after all children are
                                                                                                            // found; a root that is not a FrameLayout fails at
                                                                                                            // this point.
                                                                                                            return new AddressFormBinding((FrameLayout) rootView,
                                                                                                                    addressCityLayout, addressCityInput, addressHeader,
                                                                                                                    addressStreetLayout, addressStreetInput, addressZipLayout,
                                                                                                                    addressZipInput, birthdateLayout, birthdateInput,
                                                                                                                    currentEmailLayout, currentEmailInput, currentPhoneLayout,
                                                                                                                    currentPhoneInput, emailHeader, firstNameLayout,
                                                                                                                    firstNameInput, lastNameLayout, lastNameInput,
                                                                                                                    nameBirthHeader, addressingLayout, addressingInput,
                                                                                                                    phoneHeader, scrollView, toolbar, toolbarShadow
                                                                                                            );
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view before email_header is found but that one is absent, id still
        // holds R.id.email_header, and getResourceName returns its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is thrown explicitly, with the missing view's resource name
        // appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
