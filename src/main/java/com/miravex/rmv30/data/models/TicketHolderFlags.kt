/*
 * Joins the calls of isTemporary() and isLoggedInUser() on a TicketHolder (the getters' JVM names, which Kotlin code
 * can't call as such) to its properties.
 */
package com.miravex.rmv30.data.models

fun TicketHolder.isTemporary(): Boolean = isTemporary

fun TicketHolder.isLoggedInUser(): Boolean = isLoggedInUser
