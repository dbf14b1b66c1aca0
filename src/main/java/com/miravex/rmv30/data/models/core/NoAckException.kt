/*
 * Thrown by ackOrThrow when a response reports ack as false.
 */
package com.miravex.rmv30.data.models.core

class NoAckException : Exception()
