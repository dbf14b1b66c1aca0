/*
 * Binds the item_rmv_on_site_partner layout, a FrameLayout root with the partner's name found by
 * id.
 */
package talnolor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRmvOnSitePartnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView partnerName;

  private ItemRmvOnSitePartnerBinding(@NonNull FrameLayout rootView, @NonNull TextView partnerName) {
    this.rootView = rootView;
    this.partnerName = partnerName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRmvOnSitePartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRmvOnSitePartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the parent adds the root itself only when
    // attachToParent is true, so the view gets one parent; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rmv_on_site_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRmvOnSitePartnerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // The labeled block exits only by the break when the child is missing; a found child returns
    // from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.partner_name;
      TextView partnerName = ViewBindings.findChildViewById(rootView, id);
      if (partnerName == null) {
        break missingId;
      }

      // The root must be a FrameLayout, as the layout declares it; any other root type throws
      // ClassCastException here.
      return new ItemRmvOnSitePartnerBinding((FrameLayout) rootView, partnerName);
    }
    // The numeric id is turned into its resource name so the error message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
