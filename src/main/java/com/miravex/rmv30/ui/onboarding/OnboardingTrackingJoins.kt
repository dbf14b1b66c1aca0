package com.miravex.rmv30.ui.onboarding

/*
 * Joins: the tracking consent page calls its view model under other member names than the view
 * model declares. Each name here is the member of the same job, unchanged.
 */

// Tracking consent page, for the categories "app" and "mapbox" (OnboardingContentTrackingFragment)
fun OnboardingContentTrackingViewModel.createScope(): OnboardingStep =
    if (isAppTracking()) OnboardingStep.TRACKING_APP else OnboardingStep.TRACKING_MAPBOX
fun OnboardingContentTrackingViewModel.setConsent(consent: Boolean) = setTrackingEnabled(consent)
/** After the app tracking page comes the Mapbox telemetry page; after that one, the location page. */
fun OnboardingContentTrackingViewModel.useMapbox(): Boolean = isAppTracking()
fun OnboardingContentTrackingViewModel.headlineText(): String = headerText
fun OnboardingContentTrackingViewModel.bodyText(): String = paragraphText
fun OnboardingContentTrackingViewModel.infoBoxText(): String = hintText
fun OnboardingContentTrackingViewModel.privacyText(): CharSequence = legalInformation
fun OnboardingContentTrackingViewModel.primaryActionText(): String = primaryButtonText
fun OnboardingContentTrackingViewModel.secondaryActionText(): String = secondaryButtonText
fun OnboardingContentTrackingViewModel.alertTitle(): String = overlayHeader
fun OnboardingContentTrackingViewModel.alertText(): CharSequence = overlayParagraph
fun OnboardingContentTrackingViewModel.onShowLegalPopup(action: () -> Unit) {
    legalInfoClickAction = action
}
fun OnboardingContentTrackingViewModel.onOpenLegal(action: () -> Unit) {
    overlayClickAction = action
}
