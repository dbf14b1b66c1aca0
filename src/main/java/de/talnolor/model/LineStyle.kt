/*
 * Fixed set of three line styles, one of them NONE.
 */
package de.talnolor.model

enum class LineStyle {
    NONE,
    SOLID,
    DOTTED
}
