/*
 * Holds a single string as an AbstractBase subtype.
 */
package talnolor

class StringValue(val value: String) : AbstractBase()
