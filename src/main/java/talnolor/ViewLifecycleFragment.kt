package talnolor

import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle owner whose lifecycle object may be replaced while it lives (a fragment that hands out its view's
 * lifecycle): result listeners bound to it follow the current lifecycle and are not dropped on its ON_DESTROY.
 */
interface ViewLifecycleFragment : LifecycleOwner
