/*
 * An Error for operations that are not implemented, with a default message.
 */
package talnolor

class NotImplementedError(message: String = "An operation is not implemented.") :
    Error(message)
