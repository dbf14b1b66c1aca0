/*
 * Checked exception type with no fields, constructors or messages of its own.
 */
package de.talnolor.qrscanner;

public final class RmvNoBookeeFoundException extends Exception {
}
