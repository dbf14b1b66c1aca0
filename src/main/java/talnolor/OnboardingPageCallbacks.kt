package talnolor

/**
 * A page of the onboarding that asks for permissions: it gets the answer of the screen's permission request.
 */
interface OnboardingPageCallbacks {

    fun onPermissionsResult(permissions: MutableMap<String?, Boolean?>?)

    fun getPermissionProvider(): PermissionProvider
}

/** The permissions a page looks after: a [PermissionChecker]. */
typealias PermissionProvider = PermissionChecker
