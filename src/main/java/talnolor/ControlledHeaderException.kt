/*
 * Rejects explicitly set headers that the engine manages, naming them in the message.
 */
package talnolor

class ControlledHeaderException(header: String) : IllegalArgumentException(
    "Header(s) $header are controlled by the engine and cannot be set explicitly"
)
