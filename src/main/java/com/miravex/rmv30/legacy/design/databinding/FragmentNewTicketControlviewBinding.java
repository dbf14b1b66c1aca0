/*
 * Wraps the ticket control layout, whose only required child is a ComposeView. inflate loads
 * R.layout.fragment_new_ticket_controlview and passes the root to bind. bind returns the holder
 * once that child is found and throws a NullPointerException naming the ID when it is not.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class FragmentNewTicketControlviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView ticketControlComposeView;

  private FragmentNewTicketControlviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ticketControlComposeView) {
    this.rootView = rootView;
    this.ticketControlComposeView = ticketControlComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewTicketControlviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewTicketControlviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_new_ticket_controlview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewTicketControlviewBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID that can reach the throw is
    // R.id.ticket_control_compose_view.
    missingId: {
      id = R.id.ticket_control_compose_view;
      ComposeView ticketControlComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ticketControlComposeView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, and it throws ClassCastException
      // otherwise.
      return new FragmentNewTicketControlviewBinding((ConstraintLayout) rootView,
          ticketControlComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a missing child view, so
    // callers catching it should expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
