/*
 * Fragment extensions that build and show the cibo alert dialogs and dismiss them by tag. The
 * Bluetooth dialogs are built directly and shown through showIfNotInBackStack, which checks the
 * fragment manager for the tag so repeated calls don't stack duplicates. The Motics dialog uses
 * the companion show builder, which takes no tag and has no such check. Callers pass the same tag
 * to dismissAlertDialogWithoutAction to later find and close a dialog in childFragmentManager.
 */
@file:JvmName("ExtensionsKt")

package com.miravex.rmv30.ui.cibo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.miravex.rmv30.resources.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment

fun RMVAlertDialogFragment.showIfNotInBackStack(
    fragmentManager: FragmentManager,
    tag: String
) {
    // Any fragment already registered under tag, whatever its type, suppresses the new dialog.
    if (fragmentManager.findFragmentByTag(tag) == null) {
        show(fragmentManager, tag)
    }
}

fun Fragment.dismissAlertDialogWithoutAction(tag: String) {
    val fragment = childFragmentManager.findFragmentByTag(tag)

    // The type and isAdded checks make this a no-op when no dialog has the tag or it is no longer
    // added, so callers can call it without checking first.
    if (fragment is RMVAlertDialogFragment) {
        fragment.apply {
            if (isAdded) {
                dismissWithoutAction()
            }
        }
    }
}

fun Fragment.showMoticsNotSupportedDialog(onCloseClicked: () -> Unit) {
    RMVAlertDialogFragment.show(childFragmentManager) {
        imageResId = R.drawable.ic_genericerror_info
        imageHeight = resources.getDimensionPixelSize(
            com.miravex.rmv30.legacy.design.R.dimen.default_alert_image_height
        )
        title = getString(com.miravex.rmv30.legacy.design.R.string.cibo_motics_not_supported_headline)
        text = getString(com.miravex.rmv30.legacy.design.R.string.cibo_motics_not_supported_details)
        // Cancelling and the close button both run onCloseClicked, so the caller handles either
        // exit the same way.
        onCancel = onCloseClicked
        secondarySmallFillAction(
            title = getString(com.miravex.rmv30.legacy.design.R.string.close),
            onClick = onCloseClicked
        )
    }
}

fun Fragment.showCheckInBluetoothInformationDialog(
    tag: String,
    action: () -> Unit,
    onBack: () -> Unit
) {
    RMVAlertDialogFragment().also {
        it.config.apply {
            imageResId = R.drawable.illustration_156_cibo_checking_bluetooth
            imageHeight = resources.getDimensionPixelSize(
                com.miravex.rmv30.legacy.design.R.dimen.default_alert_image_height
            )
            title = getString(
                com.miravex.rmv30.legacy.design.R.string.cibo_notification_disabled_bluetooth_warning
            )
            text = getString(
                com.miravex.rmv30.legacy.design.R.string.cibo_onboarding_bluetooth_permission_paragraph
            )
            // Cancelling runs onBack, kept apart from the settings action.
            onCancel = onBack
            secondarySmallFillAction(
                title = getString(com.miravex.rmv30.legacy.design.R.string.open_settings_cta)
            ) {
                action.invoke()
            }
        }
    }.showIfNotInBackStack(childFragmentManager, tag)
}

fun Fragment.showActiveJourneyBluetoothInformationDialog(
    tag: String,
    action: () -> Unit
) {
    RMVAlertDialogFragment().also {
        it.config.apply {
            imageResId = R.drawable.illustration_156_cibo_checking_bluetooth
            imageHeight = resources.getDimensionPixelSize(
                com.miravex.rmv30.legacy.design.R.dimen.default_alert_image_height
            )
            title = getString(
                com.miravex.rmv30.legacy.design.R.string.cibo_notification_disabled_bluetooth_warning
            )
            text = getString(
                com.miravex.rmv30.legacy.design.R.string.cibo_automatic_checkout_no_bluetooth_modal_paragraph
            )
            // Unlike the check-in variant, no onCancel is assigned here; the settings action is
            // the only caller hook.
            secondarySmallFillAction(
                title = getString(com.miravex.rmv30.legacy.design.R.string.open_settings_cta)
            ) {
                action.invoke()
            }
        }
    }.showIfNotInBackStack(childFragmentManager, tag)
}
