/*
 * Declares an empty final class with no members.
 */
package de.talnolor.spf;

public final class Platform_androidKt {
}
