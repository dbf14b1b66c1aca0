package talnolor

/** A callback without arguments (the pull-to-refresh listener of `RmvPullRefreshLayout`). */
fun interface Invokable {
    fun invoke()
}
