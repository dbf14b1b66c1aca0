package talnolor

/**
 * The easing curve of the connection details' slide-in, `EasingInterpolator(controlX, controlY)`, a quadratic Bézier
 * from (0, 0) to (1, 1) through that control point, which is the platform's [android.view.animation.PathInterpolator]
 * with the same two arguments.
 */
typealias EasingInterpolator = android.view.animation.PathInterpolator
