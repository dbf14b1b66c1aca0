package com.miravex.rmv30.ui.onboarding

import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import com.miravex.rmv30.data.storage.PreferencesStorage

/*
 * Joins: the onboarding pages call their view models and directions under other member names than
 * the classes of this package declare. Each name here is the member of the same job, unchanged.
 */

// Terms of use page (OnboardingContentTOSFragment)
val OnboardingContentTOSViewModel.termsAccepted get() = acceptedState
val OnboardingContentTOSViewModel.termsError: LiveData<Boolean> get() = accepted
val OnboardingContentTOSViewModel.textColor: LiveData<Int> get() = checkboxColor
fun OnboardingContentTOSViewModel.termsText(): CharSequence = acceptText
fun OnboardingContentTOSViewModel.privacyText(): CharSequence = legalInfoText
fun OnboardingContentTOSViewModel.canProceed(): Boolean = acceptTos()
fun OnboardingContentTOSViewModel.setOnLinkClick(onClick: (String) -> Unit) {
    callback = onClick
}
fun OnboardingContentTOSFragmentDirections.Companion.toOnboardingContentPermissions(): NavDirections = toTrackingApp()

// Location page (OnboardingContentLocationFragment)
fun OnboardingContentLocationViewModel.completeStep() = acceptLocationConsent()

// The preferences the onboarding view models keep their answers in
fun PreferencesStorage.isTosAccepted(): Boolean = getHasAgreedToTOS()
fun PreferencesStorage.setTosAccepted(value: Boolean) = setHasAgreedToTOS(value)
/** The location step is the last one: once it is answered, the user is onboarded. */
fun PreferencesStorage.setLocationConsentGiven(value: Boolean) = setOnboarded(value)
