/*
 * Describes a style's stacking order and three colors; zero is the default z-index.
 */
package de.talnolor.model

public interface Style {
    public val zIndex: Int
    public val foregroundColor: Color?
    public val borderColor: Color?
    public val backgroundColor: Color?

    public companion object {
        public const val DEFAULT_Z_INDEX: Int = 0
    }
}
