/*
 * Binds the layout_my_ticket_details_overflow_menu layout: a FrameLayout root with three
 * ComposeView children, btn_download_receipt, btn_refund_or_cancel and btn_send_receipt_again.
 * inflate creates the tree unattached, optionally adds it to parent, and always finishes in bind,
 * which returns a holder with all three views or throws naming the first absent one.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;

public final class LayoutMyTicketDetailsOverflowMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The three ComposeView fields are only stored; this class sets no content on them.
   */
  @NonNull
  public final ComposeView btnDownloadReceipt;

  @NonNull
  public final ComposeView btnRefundOrCancel;

  @NonNull
  public final ComposeView btnSendReceiptAgain;

  private LayoutMyTicketDetailsOverflowMenuBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView btnDownloadReceipt, @NonNull ComposeView btnRefundOrCancel,
      @NonNull ComposeView btnSendReceiptAgain) {
    this.rootView = rootView;
    this.btnDownloadReceipt = btnDownloadReceipt;
    this.btnRefundOrCancel = btnRefundOrCancel;
    this.btnSendReceiptAgain = btnSendReceiptAgain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyTicketDetailsOverflowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyTicketDetailsOverflowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_my_ticket_details_overflow_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyTicketDetailsOverflowMenuBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Lookups run in field order, so if both btn_refund_or_cancel and btn_send_receipt_again are
    // missing, id ends as R.id.btn_refund_or_cancel and only that name is reported.
    missingId: {
      id = R.id.btn_download_receipt;
      ComposeView btnDownloadReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadReceipt == null) {
        break missingId;
      }

      id = R.id.btn_refund_or_cancel;
      ComposeView btnRefundOrCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundOrCancel == null) {
        break missingId;
      }

      id = R.id.btn_send_receipt_again;
      ComposeView btnSendReceiptAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReceiptAgain == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root holding all three children
      // but not a FrameLayout throws ClassCastException here.
      return new LayoutMyTicketDetailsOverflowMenuBinding((FrameLayout) rootView,
          btnDownloadReceipt, btnRefundOrCancel, btnSendReceiptAgain);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
