/*
 * Defines a Compose semantics key whose merge policy keeps the parent's value and drops the
 * child's.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyKey

public object TestTagSemantics {
    public val testTagsAsResourceIdFlag: SemanticsPropertyKey<Boolean> = SemanticsPropertyKey(name = "TestTagsAsResourceId") { parentValue, _ -> parentValue }
}
