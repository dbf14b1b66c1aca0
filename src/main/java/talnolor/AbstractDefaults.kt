/*
 * Declares a sealed base type with no members or constructor parameters.
 */
package talnolor

sealed class AbstractDefaults
