/*
 * Six message style constants, including UNKNOWN, with no serialization annotation.
 */
package de.talnolor.model

enum class MessageStyle { CRITICAL, INFO, ANNOUNCEMENT, HINT, SUCCESS, UNKNOWN }
