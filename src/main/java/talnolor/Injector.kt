package talnolor

/**
 * Injects an activity's fields before its super.onCreate runs, through the activity's Hilt
 * component. The activity keeps track of it, so the injection in super.onCreate is then skipped.
 */
object Injector {
    fun inject(activity: BaseActivity) {
        activity.inject()
    }
}
