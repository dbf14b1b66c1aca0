/*
 * The alert builder calls SearchProductResultsFragment makes (icon, title, message, positive and negative button,
 * ...), joined to the fields and buttons of RMVAlertDialogFragment.Config that hold the same settings.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct

import android.content.res.ColorStateList
import androidx.annotation.DrawableRes
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

internal fun RMVAlertDialogFragment.Config.icon(@DrawableRes resId: Int) {
    imageResId = resId
}

internal fun RMVAlertDialogFragment.Config.iconSize(height: Int) {
    imageHeight = height
}

internal fun RMVAlertDialogFragment.Config.iconTint(tint: ColorStateList?) {
    imageTintList = tint
}

internal fun RMVAlertDialogFragment.Config.title(value: String) {
    title = value
}

internal fun RMVAlertDialogFragment.Config.titleAlignment(alignment: Int) {
    titleAlignment = alignment
}

internal fun RMVAlertDialogFragment.Config.message(value: CharSequence) {
    text = value
}

internal fun RMVAlertDialogFragment.Config.messageAlignment(alignment: Int) {
    textAlignment = alignment
}

/** The confirming button: a primary button that closes the dialog and then runs onClick. */
internal fun RMVAlertDialogFragment.Config.positiveButton(title: String, onClick: () -> Unit = {}) {
    addPrimaryButton(title, onClick = onClick)
}

/** The declining button: a secondary button that closes the dialog and then runs onClick. */
internal fun RMVAlertDialogFragment.Config.negativeButton(title: String, onClick: () -> Unit = {}) {
    addSecondaryButton(title, onClick = onClick)
}

/** Runs when the dialog is closed without one of its buttons (back, outside tap, close button). */
internal fun RMVAlertDialogFragment.Config.onDismiss(action: () -> Unit) {
    onCancel = action
}

/** LinearLayout.HORIZONTAL (0) puts the buttons side by side, VERTICAL (1) stacks them. */
internal fun RMVAlertDialogFragment.Config.buttonOrientation(orientation: Int) {
    actionAlignment = orientation
}
