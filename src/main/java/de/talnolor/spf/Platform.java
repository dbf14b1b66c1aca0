/*
 * Declares an empty interface with no members.
 */
package de.talnolor.spf;

public interface Platform {

}
