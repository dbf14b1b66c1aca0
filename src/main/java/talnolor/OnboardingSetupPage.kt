package talnolor

import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker

/**
 * The setup page of the kids' onboarding: going on asks for the location permission, which the kids' screens need,
 * through the screen's permission request (which the screen registers when attached).
 */
class OnboardingSetupPage(fragment: TalnolorViewFragment) :
    OnboardingLayoutPage(fragment, R.layout.haf_view_kidsapp_onboarding_page_setup) {

    private val launcher: PermissionLauncher = fragment.getPermissionsRequest()!!
    private val checker = LocationPermissionChecker(fragment.requireContext())

    override fun onNext(nextCallback: Runnable) {
        if (!checker.areAllPermissionsGranted()) {
            launcher.launch(checker.managedPermissions)
        }
        nextCallback.run()
    }
}
