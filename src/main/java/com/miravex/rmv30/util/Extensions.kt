/*
 * Gathers fragment helpers. The tab bar calls reach MainActivity only through a safe cast, so on
 * any other host activity they do nothing. The blocked dialog is built from design resources. The
 * fraud-statement deeplink copies the account's salutation, names, email and id into the contact
 * form link.
 */
package com.miravex.rmv30.util

import android.net.Uri
import androidx.fragment.app.Fragment
import com.miravex.rmv.contactform.data.getFormOfAddress
import com.miravex.rmv30.MainActivity
import com.miravex.rmv30.data.models.core.AccountResponse
import com.miravex.rmv30.feature.deeplink.FeatureDeeplink
import com.miravex.rmv30.resources.R
import com.miravex.rmv30.ui.alert.RMVAlertDialogFragment
import com.miravex.rmv30.legacy.design.R as DesignR

/**
 * Show tab bar if needed
 *
 * @param animated Whether or not the transition should be animated
 */
fun Fragment.showTabBar(animated: Boolean = true) {
    (activity as? MainActivity)?.openMenu(animated)
}

/**
 * Hide tab bar if needed
 *
 * @param animated Whether or not the transition should be animated
 */
fun Fragment.hideTabBar(animated: Boolean = true) {
    (activity as? MainActivity)?.closeMenu(animated)
}

/**
 * Show Cibo blocked dialog
 *
 * @param onSecondaryAction Secondary action
 */
fun Fragment.showCiboBlockedDialog(onSecondaryAction: () -> Unit) {
    // Shown on the parent fragment manager, so the dialog belongs to the container that holds this
    // fragment.
    RMVAlertDialogFragment.show(parentFragmentManager) {
        imageResId = R.drawable.ic_icon_24_warning_02_new_without_count
        // The dimension resource is converted to whole pixels for the image height.
        imageHeight = resources.getDimensionPixelSize(DesignR.dimen.spacing_36)
        title = getString(DesignR.string.cibo_user_blocked_title)
        text = getString(DesignR.string.cibo_user_blocked_text)
        // The CTA label comes from resources, and the caller's lambda runs when it is tapped.
        secondaryAction(getString(DesignR.string.cibo_user_blocked_cta)) {
            onSecondaryAction()
        }
    }
}

/**
 * Build deeplink to the contact form for a fraud statement
 *
 * @param user Current [AccountResponse]
 * @return [Uri]
 */
fun buildContactFormFraudStatementDeeplink(user: AccountResponse): Uri = FeatureDeeplink
    .ContactFormFraudStatementDeeplinkBuilder
    .createDeepLinkUri(
        formOfAddress = user.basicData.sex.getFormOfAddress().name,
        firstName = user.basicData.firstname,
        lastName = user.basicData.lastname,
        email = user.basicData.email,
        htUserId = user.id.toString(),
    )
