/*
 * Declares an empty listener interface; implementers need provide no methods.
 */
package de.talnolor.ticketing;

public interface EosTokenListener
{
}
