/*
 * Single-method predicate deciding whether a given string matches.
 */
package talnolor;

public interface StringMatcher {
    boolean matches(String string);
}
