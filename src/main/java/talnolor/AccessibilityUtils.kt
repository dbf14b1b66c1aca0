package talnolor

/**
 * The accessibility calls of the talnolor screens (`AccessibilityUtils.setAccessibilityHeading(view, true)`,
 * `setScreenReaderFocusable`, `setImportantForAccessibility`) are AndroidX's ViewCompat under another name.
 */
typealias AccessibilityUtils = androidx.core.view.ViewCompat
