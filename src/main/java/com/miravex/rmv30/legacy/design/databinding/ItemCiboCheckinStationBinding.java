/*
 * Binds the item_cibo_checkin_station layout, a ConstraintLayout row with a distance text, a
 * divider, a label text and a radio button. inflate creates the row and passes its root to bind.
 * bind finds the four children in a fixed order. It either returns a binding holding all of them
 * or throws an exception naming the first one it could not find.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class ItemCiboCheckinStationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView ciboCheckinStationDistance;

  @NonNull
  public final View ciboCheckinStationDivider;

  @NonNull
  public final TextView ciboCheckinStationLabel;

  @NonNull
  public final MaterialRadioButton ciboCheckinStationRadio;

  private ItemCiboCheckinStationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ciboCheckinStationDistance, @NonNull View ciboCheckinStationDivider,
      @NonNull TextView ciboCheckinStationLabel,
      @NonNull MaterialRadioButton ciboCheckinStationRadio) {
    this.rootView = rootView;
    this.ciboCheckinStationDistance = ciboCheckinStationDistance;
    this.ciboCheckinStationDivider = ciboCheckinStationDivider;
    this.ciboCheckinStationLabel = ciboCheckinStationLabel;
    this.ciboCheckinStationRadio = ciboCheckinStationRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCiboCheckinStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCiboCheckinStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row itself is returned; the parent only supplies
    // layout parameters unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.item_cibo_checkin_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCiboCheckinStationBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order (distance, divider, label, radio) decides which ID is reported when several
    // are missing. With both label and radio absent, the block breaks at label and the error names
    // cibo_checkin_station_label.
    missingId: {
      id = R.id.cibo_checkin_station_distance;
      TextView ciboCheckinStationDistance = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckinStationDistance == null) {
        break missingId;
      }

      id = R.id.cibo_checkin_station_divider;
      // The divider is bound as a plain View, so a view of any class with this ID satisfies the
      // lookup.
      View ciboCheckinStationDivider = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckinStationDivider == null) {
        break missingId;
      }

      id = R.id.cibo_checkin_station_label;
      TextView ciboCheckinStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckinStationLabel == null) {
        break missingId;
      }

      id = R.id.cibo_checkin_station_radio;
      MaterialRadioButton ciboCheckinStationRadio = ViewBindings.findChildViewById(rootView, id);
      if (ciboCheckinStationRadio == null) {
        break missingId;
      }

      return new ItemCiboCheckinStationBinding((ConstraintLayout) rootView,
          ciboCheckinStationDistance, ciboCheckinStationDivider, ciboCheckinStationLabel,
          ciboCheckinStationRadio);
    }
    // Resolves the numeric ID left in id to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
