/*
 * Binds the ten required child views of R.layout.dialog_cibo_price_optimization beneath its
 * ConstraintLayout root. They are a toolbar, a close button, primary and secondary buttons, a
 * nested scroll view, a frame layout, a result text, a button panel and two shadow views. inflate
 * builds the tree and calls bind. bind checks the children one by one in a fixed order and throws
 * at the first missing id, so a returned instance never holds a null field. The binding keeps no
 * other state and only exposes the views.
 */
package com.miravex.rmv30.legacy.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miravex.rmv30.legacy.design.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class DialogCiboPriceOptimizationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout ciboExplanationButtonBorderPanel;

  /**
   * Typed as plain View, so any view class carrying this id is accepted and no cast can fail for
   * it.
   */
  @NonNull
  public final View ciboExplanationPageShadowBottom;

  @NonNull
  public final View ciboExplanationPageShadowTop;

  @NonNull
  public final ImageButton ciboPriceOptimizationButtonClose;

  @NonNull
  public final MaterialButton ciboPriceOptimizationButtonPrimary;

  @NonNull
  public final MaterialButton ciboPriceOptimizationButtonSecondary;

  @NonNull
  public final NestedScrollView ciboPriceOptimizationScrollView;

  @NonNull
  public final FrameLayout ciboPriceOptimizationScrollViewFramelayout;

  @NonNull
  public final MaterialToolbar ciboPriceOptimizationToolbar;

  @NonNull
  public final TextView ciboResultPriceOptimizationText;

  /**
   * Private and unchecked: bind is the only caller and has already rejected nulls, so each
   * reference is just stored.
   */
  private DialogCiboPriceOptimizationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout ciboExplanationButtonBorderPanel,
      @NonNull View ciboExplanationPageShadowBottom,
      @NonNull View ciboExplanationPageShadowTop,
      @NonNull ImageButton ciboPriceOptimizationButtonClose,
      @NonNull MaterialButton ciboPriceOptimizationButtonPrimary,
      @NonNull MaterialButton ciboPriceOptimizationButtonSecondary,
      @NonNull NestedScrollView ciboPriceOptimizationScrollView,
      @NonNull FrameLayout ciboPriceOptimizationScrollViewFramelayout,
      @NonNull MaterialToolbar ciboPriceOptimizationToolbar,
      @NonNull TextView ciboResultPriceOptimizationText) {
    this.rootView = rootView;
    this.ciboExplanationButtonBorderPanel = ciboExplanationButtonBorderPanel;
    this.ciboExplanationPageShadowBottom = ciboExplanationPageShadowBottom;
    this.ciboExplanationPageShadowTop = ciboExplanationPageShadowTop;
    this.ciboPriceOptimizationButtonClose = ciboPriceOptimizationButtonClose;
    this.ciboPriceOptimizationButtonPrimary = ciboPriceOptimizationButtonPrimary;
    this.ciboPriceOptimizationButtonSecondary = ciboPriceOptimizationButtonSecondary;
    this.ciboPriceOptimizationScrollView = ciboPriceOptimizationScrollView;
    this.ciboPriceOptimizationScrollViewFramelayout = ciboPriceOptimizationScrollViewFramelayout;
    this.ciboPriceOptimizationToolbar = ciboPriceOptimizationToolbar;
    this.ciboResultPriceOptimizationText = ciboResultPriceOptimizationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCiboPriceOptimizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; nothing is added to any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCiboPriceOptimizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind must receive.
    // parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_cibo_price_optimization, parent, false);
    // Attaching requires a non-null parent. With a null parent and true, this throws
    // NullPointerException from addView rather than from bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCiboPriceOptimizationBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so when a lookup returns null the break carries that id to
    // the throw. For example, if only cibo_price_optimization_toolbar is absent, the eight earlier
    // views are found and the message names that id. cibo_result_price_optimization_text is then
    // never searched.
    missingId: {
      id = R.id.cibo_explanation_button_border_panel;
      // findChildViewById looks beneath rootView. A view found with this id but of another class
      // makes the cast throw ClassCastException, not this method's NullPointerException.
      LinearLayout ciboExplanationButtonBorderPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationButtonBorderPanel == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_page_shadow_bottom;
      // No cast here, matching the plain View field.
      View ciboExplanationPageShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationPageShadowBottom == null) {
        break missingId;
      }

      id = R.id.cibo_explanation_page_shadow_top;
      View ciboExplanationPageShadowTop = ViewBindings.findChildViewById(rootView, id);
      if (ciboExplanationPageShadowTop == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_button_close;
      ImageButton ciboPriceOptimizationButtonClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationButtonClose == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_button_primary;
      MaterialButton ciboPriceOptimizationButtonPrimary = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationButtonPrimary == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_button_secondary;
      MaterialButton ciboPriceOptimizationButtonSecondary = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationButtonSecondary == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_scrollView;
      // Looked up from the root like every other view. If an id appears twice in the tree, the
      // first match found is the one bound.
      NestedScrollView ciboPriceOptimizationScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationScrollView == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_scrollView_framelayout;
      FrameLayout ciboPriceOptimizationScrollViewFramelayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationScrollViewFramelayout == null) {
        break missingId;
      }

      id = R.id.cibo_price_optimization_toolbar;
      MaterialToolbar ciboPriceOptimizationToolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (ciboPriceOptimizationToolbar == null) {
        break missingId;
      }

      id = R.id.cibo_result_price_optimization_text;
      TextView ciboResultPriceOptimizationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ciboResultPriceOptimizationText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new DialogCiboPriceOptimizationBinding((ConstraintLayout) rootView,
          ciboExplanationButtonBorderPanel, ciboExplanationPageShadowBottom,
          ciboExplanationPageShadowTop, ciboPriceOptimizationButtonClose,
          ciboPriceOptimizationButtonPrimary, ciboPriceOptimizationButtonSecondary,
          ciboPriceOptimizationScrollView, ciboPriceOptimizationScrollViewFramelayout,
          ciboPriceOptimizationToolbar, ciboResultPriceOptimizationText);
    }
    // Only a break reaches this. getResourceName converts the remembered id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
