/*
 * Marks a list type as a list of tickets without adding members.
 */
package talnolor

interface TicketList<E> : List<E>
