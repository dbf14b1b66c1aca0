/*
 * Wraps an enum entry array in an EnumEntriesList and returns it as a TicketList.
 */
package talnolor

fun createEnumEntries(entries: Array<Enum<*>>): TicketList = EnumEntriesList(entries)
