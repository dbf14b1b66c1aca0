/*
 * Declares an empty sealed class that holds no state or behavior.
 */
package talnolor

sealed class AbstractBase
