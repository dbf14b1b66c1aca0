/*
 * Declares a check of whether a range of a character sequence matches.
 */
package talnolor;

public interface CharSequenceMatcher {
    boolean matches(CharSequence text, int start, int end);
}
