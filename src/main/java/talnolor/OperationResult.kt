package talnolor

/**
 * The outcome of an operation run on a sharing booking: its name and whether the server accepted it.
 */
data class OperationResult(val operation: String?, val success: Boolean)
