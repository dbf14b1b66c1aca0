/*
 * Declares an interface whose only member is a singleton Companion. Because its constructor is
 * private, Companion.instance is the only way to reach it.
 */
package de.talnolor.data;

public interface Style {
    final class Companion {
        public static final Companion instance = new Companion();
        private Companion() {}
    }
}
