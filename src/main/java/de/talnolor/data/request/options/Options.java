/*
 * Declares a public class that has no fields or methods.
 */
package de.talnolor.data.request.options;

public class Options {
}
