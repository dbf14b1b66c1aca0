/*
 * Plain exception type whose only constructor argument is its message.
 */
package talnolor

class MessageException3(message: String) : Exception(message)
